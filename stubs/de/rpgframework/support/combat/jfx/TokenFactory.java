// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat.jfx;

import javafx.scene.Node;

public interface TokenFactory<C> {

	public Node createToken(C combatant);

}
