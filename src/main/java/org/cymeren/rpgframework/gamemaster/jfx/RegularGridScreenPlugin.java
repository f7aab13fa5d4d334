/*
 * Draws a square grid over the session screen for the game master and the players, each on a
 * separate 1920x1080 canvas. The settings pane offers visibility, cell size, x and y offsets, and
 * line colour. A change to any slider fires SESSION_SCREEN_REGULAR_GRID_CHANGED with cell size and
 * both offsets, then SESSION_SCREEN_CHANGED. A colour or visibility change fires only the latter.
 * The grid is drawn only inside getContentNode, which clears the viewer's canvas and draws the
 * lines afresh on every call.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.cymeren.rpgframework.jfx.RPGFrameworkJFXConstants;

public class RegularGridScreenPlugin implements SessionScreenPlugin {
	
	private static ResourceBundle RES = RPGFrameworkJFXConstants.RES;

	private CheckBox cbVisible;
	private Slider slGridWidth;
	private Slider slOffsetX;
	private Slider slOffsetY;
	private ColorPicker cbColor;
	private VBox configPane;

	private Canvas canvasGM;
	private Canvas canvasPL;

	//-------------------------------------------------------------------
	public RegularGridScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		cbVisible = new CheckBox(RES.getString("sessscreenplugin.gridregular.visible"));
		// Cell size ranges from 20 to 100 pixels and starts at 40. Both offset sliders start with
		// a range of 0 up to that 40.
		slGridWidth  = new Slider(20, 100, 40);
		slOffsetX = new Slider(0, slGridWidth.getValue(), 0);
		slOffsetY = new Slider(0, slGridWidth.getValue(), 0);
		cbColor = new ColorPicker();
		cbColor.setValue(Color.BLACK);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane = new VBox();
		configPane.getChildren().add(cbVisible);
		
		Label hdGridWidth = new Label(RES.getString("sessscreenplugin.gridregular.gridwidth"));
		configPane.getChildren().addAll(hdGridWidth, slGridWidth);		

		Label hdOffsetX = new Label(RES.getString("sessscreenplugin.gridregular.offsetx"));
		configPane.getChildren().addAll(hdOffsetX, slOffsetX);		

		Label hdOffsetY = new Label(RES.getString("sessscreenplugin.gridregular.offsety"));
		configPane.getChildren().addAll(hdOffsetY, slOffsetY);		

		Label hdColor = new Label(RES.getString("sessscreenplugin.gridregular.color"));
		configPane.getChildren().addAll(hdColor, cbColor);		
		
		// Canvas
		canvasGM = new Canvas(1920,1080);
		canvasPL = new Canvas(1920,1080);
		
		// Mouse events on the game master grid pass through to nodes underneath it.
		canvasGM.setMouseTransparent(true);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbVisible.selectedProperty().addListener( (ov,o,n) -> {
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
		slGridWidth.valueProperty().addListener( (ov,o,n) -> {
			// Offsets are capped at the new cell size, so a shift is never bigger than one cell.
			slOffsetX.setMax(n.doubleValue());
			slOffsetY.setMax(n.doubleValue());
			// Arguments are sent in the order cell size, x offset, y offset, each read at the time
			// of the change.
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, 
					slGridWidth.getValue(),
					slOffsetX.getValue(),
					slOffsetY.getValue());
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
		slOffsetX.valueProperty().addListener( (ov,o,n) -> {
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, 
					slGridWidth.getValue(),
					slOffsetX.getValue(),
					slOffsetY.getValue());
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
		slOffsetY.valueProperty().addListener( (ov,o,n) -> {
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, 
					slGridWidth.getValue(),
					slOffsetX.getValue(),
					slOffsetY.getValue());
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
		// Colour affects only drawing, so just a redraw is requested.
		cbColor.valueProperty().addListener( (ov,o,n) -> {
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.gridregular.name");
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.GRID;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#setSize(int, int)
	 */
	@Override
	public void setSize(int width, int height) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getSettingsNode()
	 */
	@Override
	public Node getSettingsNode() {
		return configPane;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getContentNode(de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer)
	 */
	@Override
	public Node getContentNode(Viewer viewer) {
		// Hidden grid: no node and no drawing for either viewer.
		if (!cbVisible.isSelected())
			return null;
		
		Canvas canvas = (viewer==Viewer.GAMEMASTER)?canvasGM:canvasPL;
		GraphicsContext gc = canvas.getGraphicsContext2D();
		// Clear canvas
		gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
		
		int x;
		int y;
		
		gc.setStroke(cbColor.getValue());
		// The int casts truncate, so a cell size of 40.7 steps by 40. Example: offset 10 and size
		// 40 give vertical lines at 10, 50, 90 and so on up to 1890, 48 lines. Because the slider
		// minimum is 20, the step is always at least 20 and the loop ends.
		for (x=(int) slOffsetX.getValue(); x<canvas.getWidth(); x+=(int) slGridWidth.getValue()) {
			gc.strokeLine(x, 0, x, canvas.getHeight());
		}
		for (y=(int) slOffsetY.getValue(); y<canvas.getHeight(); y+=(int) slGridWidth.getValue()) {
			gc.strokeLine(0, y, canvas.getWidth(), y);
		}
		
		// The same canvas object is returned on each call, redrawn with the current settings.
		return canvas;
	}

}
