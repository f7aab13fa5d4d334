// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.gamemaster.jfx;

import de.rpgframework.session.SessionScreenLevel;

import javafx.scene.Node;

/**
 * A layer of the session screen, shown to the game master and to the players.
 */
public interface SessionScreenPlugin {

	public enum Viewer {
		GAMEMASTER,
		PLAYER,
	}

	public String getName();

	public SessionScreenLevel getLayer();

	public void setSize(int width, int height);

	public Node getSettingsNode();

	/**
	 * @return The layer's node for that viewer, or null while it shows nothing
	 */
	public Node getContentNode(Viewer viewer);

}
