// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.session;

/**
 * The layers of the session screen, from the bottom to the top.
 */
public enum SessionScreenLevel {
	BACKGROUND,
	EXPLORED,
	GRID,
}
