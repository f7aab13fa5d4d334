// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat;

import java.util.ArrayList;
import java.util.List;

/**
 * A fight between groups: group 0 are the heroes, group 1 their opponents.
 */
public class Combat<C> {

	private List<Party<C>> groups = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<Party<C>> getGroups() {
		return groups;
	}

}
