// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat.map;

import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Party;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the combatants of a combat stand, for those that have a position of type R.
 */
public class BattleMap<C, R> {

	private Combat<C> combat;
	private Map<C, R> positions = new HashMap<>();

	//-------------------------------------------------------------------
	public BattleMap(Combat<C> combat) {
		this.combat = combat;
	}

	//-------------------------------------------------------------------
	public Combat<C> getCombat() {
		return combat;
	}

	//-------------------------------------------------------------------
	public void setPosition(C combatant, R position) {
		positions.put(combatant, position);
	}

	//-------------------------------------------------------------------
	public List<C> getPositioned() {
		return select(true);
	}

	//-------------------------------------------------------------------
	public List<C> getUnpositioned() {
		return select(false);
	}

	//-------------------------------------------------------------------
	private List<C> select(boolean positioned) {
		List<C> ret = new ArrayList<>();
		for (Party<C> party : combat.getGroups()) {
			for (C comb : party) {
				if (positions.containsKey(comb)==positioned)
					ret.add(comb);
			}
		}
		return ret;
	}

}
