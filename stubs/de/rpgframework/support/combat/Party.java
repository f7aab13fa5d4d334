// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat;

import java.util.ArrayList;

/**
 * A group of combatants that fight on the same side.
 */
@SuppressWarnings("serial")
public class Party<C> extends ArrayList<C> {

}
