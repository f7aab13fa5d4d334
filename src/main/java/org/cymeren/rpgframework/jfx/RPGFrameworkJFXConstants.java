package org.cymeren.rpgframework.jfx;

import java.util.ResourceBundle;

/**
 * What the JavaFX parts of the framework share: the texts they show.
 */
public interface RPGFrameworkJFXConstants {

	public static ResourceBundle RES = ResourceBundle.getBundle("org.cymeren.rpgframework.jfx.RPGFrameworkJFX");

}
