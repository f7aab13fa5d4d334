// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.core;

public enum BabylonEventType {
	SESSION_SCREEN_CHANGED,
	SESSION_SCREEN_UNCOVERED,
	SESSION_SCREEN_REGULAR_GRID_CHANGED,
}
