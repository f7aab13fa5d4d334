// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.session;

public interface SessionScreen {

	public enum DisplayHint {
		SCALE,
		FILL,
	}

}
