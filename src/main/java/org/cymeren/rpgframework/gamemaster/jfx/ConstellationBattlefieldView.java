/*
 * Draws a combat as a "constellation" on a canvas that fills this StackPane. Every combatant in
 * the first group is spaced evenly around an outer ellipse. Every combatant in the second group
 * that the map lists as unpositioned is spaced around a smaller inner ellipse. Whenever the pane
 * changes size, the canvas is resized and everything is repainted. setData stores the map,
 * repaints, and then asks the token factory for one token per positioned combatant, so
 * setTokenFactory has to be called before setData for tokens to be made.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.jfx.BattlefieldView;
import de.rpgframework.support.combat.jfx.TokenFactory;
import de.rpgframework.support.combat.jfx.TokenUpdater;
import de.rpgframework.support.combat.map.BattleMap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConstellationBattlefieldView<C extends Combatant, R> extends StackPane implements BattlefieldView<C, R> {

	private static final Logger logger = LogManager.getLogger("rpgframework.combat.jfx");

	private final static Color BACKGROUND = Color.WHITE;
	
	private BattleMap<C, R> battlefield;
	private Canvas canvas;
	private TokenFactory<C> tokenFactory;
	
	/**
	 * One token node per combatant; HashMap keys mean a second token for the same combatant
	 * replaces the first.
	 */
	private Map<Combatant, Node> tokens = new HashMap<>();

	//--------------------------------------------------------------------
	public ConstellationBattlefieldView() {
		initComponents();
		initInteractivity();
		
		// Unbounded maximum size lets the parent stretch the pane; the resulting width and height
		// changes reach sizeChanged.
		setMaxHeight(Double.MAX_VALUE);
		setMaxWidth(Double.MAX_VALUE);

		// Runs with the initial 500x500 canvas and no map, so only the outer ellipse is drawn.
		redraw();
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		canvas = new Canvas(500,500);
		getChildren().add(canvas);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		widthProperty().addListener( (ov,o,n) -> sizeChanged());
		heightProperty().addListener( (ov,o,n) -> sizeChanged());
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setData(de.rpgframework.support.combat.map.BattleMap)
	 */
	@Override
	public void setData(BattleMap<C, R> model) {
		this.battlefield = model;
		// Repainting comes before the factory check, so the map is still drawn when no factory is
		// set.
		redraw();
		if (tokenFactory==null) {
			logger.error("Missing CombatantTokenFactory");
			return;
		}
		for (C comb : model.getPositioned()) {
			tokens.put(comb, tokenFactory.createToken(comb));
		}
	}

	//--------------------------------------------------------------------
	private void sizeChanged() {
		logger.debug("Size changed to "+getWidth()+"x"+getHeight());
		// Keeps the canvas the same size as the pane, so redraw's radii follow the pane.
		canvas.setWidth(getWidth());
		canvas.setHeight(getHeight());
		redraw();
	}

	//--------------------------------------------------------------------
	public void drawCombatant(GraphicsContext gc, Combatant dc, double x, double y) {
		// The oval is 80x50 and centred on x,y. The name is drawn starting 32 px left of centre
		// and squeezed to at most 68 px. The avatar bytes are decoded on every call and drawn
		// 40x25 with their top-left corner at the centre.
		double w = 40;
		double h = 25;
		
		// Draw oval
		gc.setFill(Color.RED);
		gc.fillArc(x-w, y-h, w*2, h*2, 0, 360, ArcType.OPEN);
		gc.setLineWidth(1.0);
		gc.setStroke(Color.BLACK);
		gc.strokeText(dc.getName(), x-w*0.8, y, w*1.7);
		gc.drawImage(new Image(new ByteArrayInputStream(dc.getAvatar())), x, y, w, h);
	}

	//--------------------------------------------------------------------
	private void redraw() {
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.setFill(BACKGROUND);
		// Clears the previous frame. The pane and canvas sizes match once sizeChanged has run.
		gc.fillRect(0, 0, getWidth(), getHeight());
		
		double centerX = canvas.getWidth()/2;
		double centerY = canvas.getHeight()/2;
		// Example: a 500x500 canvas gives a centre of (250,250), outer radii of 200 and inner
		// radii of 50.
		double radiusX = centerX*0.8;
		double radiusY = centerY*0.8;
		double innerRadiusX = centerX*0.2;
		double innerRadiusY = centerY*0.2;
		
		gc.setStroke(Color.rgb(20, 20, 20));
		gc.setLineWidth(3.0);
		gc.strokeArc(centerX-radiusX, centerY-radiusY, radiusX*2, radiusY*2, 0, 360, ArcType.OPEN);
		
		if (battlefield==null) 
			return;
		
		List<C> unpositioned = battlefield.getUnpositioned();
		List<C> posOpponents = new ArrayList<>();
		List<C> unposOpponents = new ArrayList<>();
		
		// Group 1 is split by membership in the map's unpositioned list; only the unpositioned
		// part is drawn below.
		for (C comb : battlefield.getCombat().getGroups().get(1)) {
			if (!unpositioned.contains(comb))
				posOpponents.add(comb);
			else
				unposOpponents.add(comb);
		}

		// Draw heroes on the outer circle
		double anglePerHero = 360.0 / battlefield.getCombat().getGroups().get(0).size();
		int pos = 0;
		for (Combatant comb : battlefield.getCombat().getGroups().get(0)) {
			double angle = anglePerHero*pos;
			double radians = 2 * Math.PI * (angle / 360);
			double x = Math.cos(radians)*radiusX+centerX;
			double y = Math.sin(radians)*radiusY+centerY;
			logger.debug("Draw "+pos+" at "+x+"x"+y);
			
			gc.setFill(Color.BLACK);
			// The 10x10 dot has its top-left corner, not its centre, at the computed point.
			gc.fillOval(x, y, 10, 10);
			drawCombatant(gc, comb, x, y);
			pos++;
		}
		
		// Draw unpositioned opponents on the inner circle
		double anglePerOpp = 360.0 / unposOpponents.size();
		pos=0;
		for (Combatant comb : unposOpponents) {
			double angle = anglePerOpp*pos;
			double radians = 2 * Math.PI * (angle / 360);
			double x = Math.cos(radians)*innerRadiusX+centerX;
			double y = Math.sin(radians)*innerRadiusY+centerY;
			logger.debug("Draw "+pos+" at "+x+"x"+y);
			
			gc.setFill(Color.BLACK);
			gc.fillOval(x, y, 10, 10);
			drawCombatant(gc, comb, x, y);
			pos++;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setTokenFactory(de.rpgframework.support.combat.jfx.TokenFactory)
	 */
	@Override
	public void setTokenFactory(TokenFactory<C> factory) {
		// Must be set before setData, which is the only place tokens are created.
		this.tokenFactory = factory;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setTokenUpdater(de.rpgframework.support.combat.jfx.TokenUpdater)
	 */
	@Override
	public void setTokenUpdater(TokenUpdater<C> updater) {
	}

}
