/*
 * Shows one image as the background layer for both the game master and the player view, scaled to
 * the size given by setSize in the mode picked in the choice box. The constructor creates the
 * controls, builds a settings pane and two black content boxes, and then wires the choice box.
 * Each content box holds its own ImageView showing the same image. setImage, setSize and a mode
 * change all end in refreshScale. refreshScale recomputes the fit sizes of both views and fires
 * SESSION_SCREEN_CHANGED so the session screen can be redrawn.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreen;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.cymeren.rpgframework.jfx.RPGFrameworkJFXConstants;

public class BackgroundImageSessionScreenPlugin implements SessionScreenPlugin {
	
	private final static Logger logger = LogManager.getLogger("salomon");
	
	/**
	 * Shared bundle from which the settings label and the plugin name are read.
	 */
	private static ResourceBundle RES = RPGFrameworkJFXConstants.RES;

	/**
	 * Target size in pixels, set only by setSize; both stay 0 until it is first called.
	 */
	private int width, height;
	private ImageView iViewGM, iViewPL;
	/**
	 * Kept so refreshScale can read the image's own size when the mode or target size changes.
	 */
	private Image shownImage;
	
	/**
	 * Only SCALE and FILL are handled in refreshScale; any other DisplayHint value leaves the fit
	 * settings as they were but still applies the clip and fires the event.
	 */
	private ChoiceBox<SessionScreen.DisplayHint> cbScaleMode;
	private VBox configPane;
	private VBox contentGM;
	private VBox contentPL;

	//-------------------------------------------------------------------
	public BackgroundImageSessionScreenPlugin() {
		// Order matters: initComponents creates the controls that initLayout places, and
		// refreshScale (reached from setImage) reads cbScaleMode, so the choice box must exist
		// before the splash image is set.
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		// SCALE is set before the listener is attached in initInteractivity, so this initial value
		// triggers no refresh of its own.
		cbScaleMode = new ChoiceBox<>(FXCollections.observableArrayList(SessionScreen.DisplayHint.values()));
		cbScaleMode.setValue(SessionScreen.DisplayHint.SCALE);

		iViewGM = new ImageView();
		iViewPL = new ImageView();
		
		// The resource path is resolved relative to this class's package.
		Image img = new Image(getClass().getResourceAsStream("images/splash.png"));
		setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane = new VBox();
		Label hdScaleMode = new Label(RES.getString("sessscreenplugin.bgimage.scalemode"));
		configPane.getChildren().addAll(hdScaleMode, cbScaleMode);
		
		// Each viewer gets its own ImageView because a JavaFX node can have only one parent.
		Group grp = new Group(iViewGM);
		contentGM = new VBox(grp);
		contentGM.setStyle("-fx-background-color: black");
		
		Group grpPL = new Group(iViewPL);
		contentPL = new VBox(grpPL);
		contentPL.setStyle("-fx-background-color: black");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbScaleMode.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			refreshScale();
		});
	}
	
	//-------------------------------------------------------------------
	public void setImage(Image img) {
		logger.debug("Set image "+img);
		iViewGM.setImage(img);
		iViewPL.setImage(img);
		shownImage = img;
		// Called from the constructor while width and height are still 0: both ratios are 0, so
		// the SCALE branch sets fitWidth 0 and fitHeight 0, and JavaFX then shows the image at its
		// own size.
		refreshScale();
	}

	//-------------------------------------------------------------------
	private void refreshScale() {
		// width and height are ints, but getWidth returns a double, so this is floating-point
		// division. Example: a 1000x500 image on a 1920x1080 screen gives 1.92 and 2.16.
		double idealScaleX = width / shownImage.getWidth();
		double idealScaleY = height / shownImage.getHeight();
		double factor = 0;
		switch (cbScaleMode.getValue()) {
		case SCALE:
			// SCALE fits the whole image inside the area using the smaller ratio. In the example
			// that is 1.92, which equals idealScaleX, so the width is fixed at 1920 and the height
			// follows as 960.
			factor = Math.min(idealScaleX, idealScaleY);
			logger.info("SCALE: scale "+shownImage.getWidth()+"x"+shownImage.getHeight()+" with factor "+factor);
			if (factor==idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				// Zeroing the other fit dimension lets preserveRatio derive it from the image's
				// aspect ratio.
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);

				iViewPL.setFitWidth(width);
				iViewPL.setFitHeight(0);
				iViewPL.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				
				iViewPL.setFitHeight(height);
				iViewPL.setFitWidth(0);
				iViewPL.setPreserveRatio(true);
			}
			break;
		case FILL:
			// FILL covers the whole area using the larger ratio. In the example that is 2.16, so
			// the height is fixed at 1080 and the width grows to 2160, past the screen edge.
			factor = Math.max(idealScaleX, idealScaleY);
			logger.info("FILL: scale "+shownImage.getWidth()+"x"+shownImage.getHeight()+" with factor "+factor);
			if (factor==idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);
				
				iViewPL.setFitWidth(width);
				iViewPL.setFitHeight(0);
				iViewPL.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				
				iViewPL.setFitHeight(height);
				iViewPL.setFitWidth(0);
				iViewPL.setPreserveRatio(true);
			}
			break;
		}
		
		// Limits the game master image to a 1920x1080 area from its origin, whatever the target
		// size; the player view gets no clip here.
		iViewGM.setClip(new Rectangle(1920,1080));
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.bgimage.name");
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.BACKGROUND;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#setSize(int, int)
	 */
	@Override
	public void setSize(int width, int height) {
		// Both values are stored before refreshScale so the ratios use the new size.
		this.height = height;
		this.width  = width;
		refreshScale();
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
		// Any viewer other than GAMEMASTER gets the player box.
		if (viewer==Viewer.GAMEMASTER)
			return contentGM;
		return contentPL;
	}

}
