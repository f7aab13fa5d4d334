/*
 * Drives the background plug-in on the JavaFX thread with an 800x600 image. For both viewers it
 * checks the size of the shown image in each display mode, on a wide and on a tall screen. It also
 * checks that a resize and a mode change each fire one screen-changed event without values, and
 * that each viewer gets its own node.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static de.rpgframework.core.BabylonEventType.SESSION_SCREEN_CHANGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;
import de.rpgframework.session.SessionScreen.DisplayHint;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.image.WritableImage;

import org.junit.jupiter.api.Test;

class BackgroundImageSessionScreenPluginTest {

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Test
	void scaleShowsTheWholeImageAndFillCoversTheScreen() throws Throwable {
		FxThread.run(() -> {
			BackgroundImageSessionScreenPlugin plugin = new BackgroundImageSessionScreenPlugin();
			plugin.setImage(new WritableImage(800, 600));
			List<List<Object>> events = FxThread.events();
			// Recording starts after setImage, so only the events of the resize and later steps
			// are collected.
			plugin.setSize(1920, 1080);
			assertEquals(List.of(List.of(SESSION_SCREEN_CHANGED)), events);
			// A JavaFX node can sit in only one parent, so each viewer needs its own node to be
			// shown at the same time.
			assertNotSame(plugin.getContentNode(Viewer.GAMEMASTER), plugin.getContentNode(Viewer.PLAYER));
			// SCALE fits the whole image: the factor min(1920/800, 1080/600) = 1.8 gives
			// 1440x1080.
			assertShown(plugin, 1440, 1080);

			ChoiceBox<DisplayHint> scaleMode = (ChoiceBox<DisplayHint>) plugin.getSettingsNode().lookup(".choice-box");
			scaleMode.setValue(DisplayHint.FILL);
			assertEquals(2, events.size());
			// FILL covers the screen: the factor max(2.4, 1.8) = 2.4 gives 1920x1440.
			assertShown(plugin, 1920, 1440);

			// A screen taller than the image's ratio takes the other branch of each mode
			plugin.setSize(600, 1200);
			// At 600x1200, FILL takes max(0.75, 2) = 2, giving 1600x1200, and SCALE below takes
			// min(0.75, 2) = 0.75, giving 600x450.
			assertShown(plugin, 1600, 1200);
			scaleMode.setValue(DisplayHint.SCALE);
			assertShown(plugin, 600, 450);
		});
	}

	//-------------------------------------------------------------------
	private static void assertShown(BackgroundImageSessionScreenPlugin plugin, double width, double height) {
		for (Viewer viewer : Viewer.values()) {
			Node image = plugin.getContentNode(viewer).lookup(".image-view");
			// Half a pixel of tolerance allows for rounding of the scaled size, and the viewer's
			// name labels a failure.
			assertEquals(width, image.getLayoutBounds().getWidth(), 0.5, viewer.name());
			assertEquals(height, image.getLayoutBounds().getHeight(), 0.5, viewer.name());
		}
	}

}
