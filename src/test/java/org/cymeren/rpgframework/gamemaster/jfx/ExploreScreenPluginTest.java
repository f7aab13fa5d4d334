/*
 * Enables the explore layer and presses the game master's node once. On the players' node it
 * checks that exactly the brush square turned transparent while its neighbours stay black, and
 * that the reset button blackens the square again. The recorded events show one screen-changed on
 * enabling and one uncovered on the press, each without values.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static de.rpgframework.core.BabylonEventType.SESSION_SCREEN_CHANGED;
import static de.rpgframework.core.BabylonEventType.SESSION_SCREEN_UNCOVERED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;

import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.image.PixelReader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class ExploreScreenPluginTest {

	//-------------------------------------------------------------------
	@Test
	void pressUncoversASquareForThePlayersUntilReset() throws Throwable {
		FxThread.run(() -> {
			ExploreScreenPlugin plugin = new ExploreScreenPlugin();
			Node settings = plugin.getSettingsNode();
			List<List<Object>> events = FxThread.events();
			// The players get no node until the layer is enabled.
			assertNull(plugin.getContentNode(Viewer.PLAYER));
			((CheckBox) settings.lookup(".check-box")).setSelected(true);
			assertEquals(List.of(List.of(SESSION_SCREEN_CHANGED)), events);

			// The players' node is kept so that the same node can be checked again after the
			// reset.
			Node players = plugin.getContentNode(Viewer.PLAYER);
			// A press at (100,100) with the brush of 40 clears 80..119 on both axes
			Event.fireEvent(plugin.getContentNode(Viewer.GAMEMASTER), new MouseEvent(MouseEvent.MOUSE_PRESSED,
					100, 100, 100, 100, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, false, null));
			assertEquals(List.of(SESSION_SCREEN_UNCOVERED), events.get(1));
			PixelReader pixels = FxThread.pixels(players);
			assertEquals(0, pixels.getColor(80, 80).getOpacity());
			assertEquals(0, pixels.getColor(119, 119).getOpacity());
			// One pixel beyond each edge, on the centre row and column, must stay fully black.
			for (int[] outside : new int[][] {{79,100}, {120,100}, {100,79}, {100,120}}) {
				assertEquals(Color.BLACK, pixels.getColor(outside[0], outside[1]));
			}

			((Button) settings.lookup(".button")).fire();
			// After the reset, a fresh snapshot reads black again at the press centre.
			assertEquals(Color.BLACK, FxThread.pixels(players).getColor(100, 100));
		});
	}

}
