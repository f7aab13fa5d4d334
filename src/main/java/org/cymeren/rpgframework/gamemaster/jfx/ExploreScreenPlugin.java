/*
 * Provides a fog layer: two 1920x1080 canvases start fully black, one for the game master and one
 * for the players. Pressing or dragging on the game master's half-transparent copy clears a square
 * on both canvases, so the layers underneath show through for everyone. Reset repaints both
 * canvases black. Clearing a square or resetting fires SESSION_SCREEN_UNCOVERED. The visibility
 * checkbox decides whether getContentNode returns a canvas at all and fires SESSION_SCREEN_CHANGED
 * when toggled.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.cymeren.rpgframework.jfx.RPGFrameworkJFXConstants;

public class ExploreScreenPlugin implements SessionScreenPlugin {
	
	private static ResourceBundle RES = RPGFrameworkJFXConstants.RES;

	private CheckBox cbVisible;
	private Slider slBrushWidth;
	private Button btnReset;
	private VBox configPane;

	/**
	 * Only canvasGM, through grpGM, receives mouse input; canvasPL is changed solely through
	 * uncover and reset.
	 */
	private Canvas canvasGM;
	private Canvas canvasPL;
	private Group grpGM;

	//-------------------------------------------------------------------
	public ExploreScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		cbVisible = new CheckBox(RES.getString("sessscreenplugin.explore.visible"));
		cbVisible.setWrapText(true);
		// Brush edge length in pixels, from 20 to 100, starting at 40.
		slBrushWidth = new Slider(20, 100, 40);
		btnReset = new Button(RES.getString("sessscreenplugin.explore.reset"));
		btnReset.getStyleClass().add("border-all");
		
		canvasGM = new Canvas(1920,1080);
		canvasGM.getGraphicsContext2D().setFill(Color.BLACK);
		canvasGM.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		
		canvasPL = new Canvas(1920,1080);
		canvasPL.getGraphicsContext2D().setFill(Color.BLACK);
		// Both canvases are 1920x1080, so using canvasGM's size here covers canvasPL fully.
		canvasPL.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		
		grpGM = new Group(canvasGM);
		// Half opacity lets the game master see what lies beneath the fog while clearing it.
		grpGM.setStyle("-fx-opacity: 0.5");
		// A press clears one square and each drag event clears another, so dragging leaves a
		// cleared trail.
		grpGM.setOnMousePressed(ev -> uncover(ev.getX(), ev.getY()));
		grpGM.setOnMouseDragged(ev -> uncover(ev.getX(), ev.getY()));
	}

	//-------------------------------------------------------------------
	private void uncover(double x, double y) {
		// The square is centred on the pointer. With width 40, a press at (100,100) clears from
		// (80,80) to (120,120) on both canvases.
		double offset = slBrushWidth.getValue()/2;
		canvasGM.getGraphicsContext2D().clearRect(x-offset, y-offset, slBrushWidth.getValue(), slBrushWidth.getValue());
		canvasPL.getGraphicsContext2D().clearRect(x-offset, y-offset, slBrushWidth.getValue(), slBrushWidth.getValue());
		
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_UNCOVERED);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane = new VBox();
		configPane.setSpacing(20);
		configPane.getChildren().addAll(cbVisible, btnReset);
		
		Label hdBrushWidth = new Label(RES.getString("sessscreenplugin.explore.brushwidth"));
		configPane.getChildren().addAll(hdBrushWidth, slBrushWidth);
	}

	//-------------------------------------------------------------------
	private void reset() {
		// Refills the whole area of both canvases, undoing every uncover call.
		canvasGM.getGraphicsContext2D().setFill(Color.BLACK);
		canvasGM.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		canvasPL.getGraphicsContext2D().setFill(Color.BLACK);
		canvasPL.getGraphicsContext2D().fillRect(0, 0, canvasPL.getWidth(), canvasPL.getHeight());
		
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_UNCOVERED);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// The visibility change alters what getContentNode returns, so the screen is told to
		// rebuild.
		cbVisible.selectedProperty().addListener( (ov,o,n) -> {
			BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
		});
		btnReset.setOnAction(ev -> reset());
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.explore.name");
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.EXPLORED;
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
		// Returns null while hidden, for both viewers.
		if (!cbVisible.isSelected())
			return null;
		
		// Players get the bare canvas; every other viewer gets the half-transparent,
		// mouse-handling group.
		if (viewer==Viewer.PLAYER)
			return canvasPL;
		return grpGM;
	}

}
