/*
 * Turns the grid layer on, colours it red and sets an x offset of 10, then sets the cell size to
 * 60. It checks the limits of the offset sliders, the grid-changed event, and where the lines fall
 * on both viewers' snapshots.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static de.rpgframework.core.BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Slider;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class RegularGridScreenPluginTest {

	//-------------------------------------------------------------------
	@Test
	void linesFollowOffsetCellSizeAndColour() throws Throwable {
		FxThread.run(() -> {
			RegularGridScreenPlugin plugin = new RegularGridScreenPlugin();
			Parent settings = (Parent) plugin.getSettingsNode();
			// The sliders are picked by their order among the settings' direct children: cell size
			// first, then x offset, then y offset.
			List<Slider> sliders = settings.getChildrenUnmodifiable().stream()
					.filter(Slider.class::isInstance).map(Slider.class::cast).toList();
			Slider cellSize = sliders.get(0), offsetX = sliders.get(1), offsetY = sliders.get(2);
			// The players get no node until the grid is enabled.
			assertNull(plugin.getContentNode(Viewer.PLAYER));
			((CheckBox) settings.lookup(".check-box")).setSelected(true);
			((ColorPicker) settings.lookup(".color-picker")).setValue(Color.RED);
			// The x offset is set before recording starts, so only the cell-size change is seen
			// below.
			offsetX.setValue(10);

			List<List<Object>> events = FxThread.events();
			cellSize.setValue(60);
			// The maximum of each offset slider follows the cell size, here 60.
			assertEquals(60, offsetX.getMax());
			assertEquals(60, offsetY.getMax());
			// The event carries the cell size, x offset and y offset as doubles: 60, 10 and an
			// untouched 0.
			assertEquals(List.of(SESSION_SCREEN_REGULAR_GRID_CHANGED, 60.0, 10.0, 0.0), events.get(0));

			// Vertical lines at 10, 70, ...; row 30 lies between two horizontal lines
			for (Viewer viewer : Viewer.values()) {
				PixelReader pixels = FxThread.pixels(plugin.getContentNode(viewer));
				// Vertical lines fall at 10 + k·60. With a y offset of 0, horizontal lines lie at
				// 0 and 60, so (40,30) touches none of them and must be transparent.
				assertRed(pixels.getColor(10, 30));
				assertRed(pixels.getColor(70, 30));
				assertEquals(0, pixels.getColor(40, 30).getOpacity(), viewer.name());
			}
		});
	}

	//-------------------------------------------------------------------
	private static void assertRed(Color color) {
		// The colour is checked with margins rather than for equality, so line pixels whose colour
		// is blended at the edges still pass.
		assertTrue(color.getOpacity()>0 && color.getRed()>0.9 && color.getGreen()<0.1 && color.getBlue()<0.1, color.toString());
	}

}
