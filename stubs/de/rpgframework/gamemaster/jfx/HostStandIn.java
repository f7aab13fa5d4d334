// Stand-in for the host program, which is not available here: it creates the session-screen
// plug-ins and the battlefield view, and joins them as the host does.
package de.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;
import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.Party;
import de.rpgframework.support.combat.map.BattleMap;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javafx.application.Application;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.cymeren.rpgframework.gamemaster.jfx.BackgroundImageSessionScreenPlugin;
import org.cymeren.rpgframework.gamemaster.jfx.ConstellationBattlefieldView;
import org.cymeren.rpgframework.gamemaster.jfx.ExploreScreenPlugin;
import org.cymeren.rpgframework.gamemaster.jfx.RegularGridScreenPlugin;

/**
 * Opens the game master's window, the players' window and a battle window. Takes an optional
 * image file, shown as the background and used as the combatants' avatar.
 */
public class HostStandIn extends Application {

	private List<SessionScreenPlugin> plugins;
	private StackPane stackGM, stackPL;

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		launch(args);
	}

	//-------------------------------------------------------------------
	@Override
	public void start(Stage stageGM) throws Exception {
		List<String> args = getParameters().getRaw();
		byte[] image = args.isEmpty()
				? BackgroundImageSessionScreenPlugin.class.getResourceAsStream("images/splash.png").readAllBytes()
				: Files.readAllBytes(Path.of(args.get(0)));

		BackgroundImageSessionScreenPlugin background = new BackgroundImageSessionScreenPlugin();
		if (!args.isEmpty())
			background.setImage(new Image(new ByteArrayInputStream(image)));
		plugins = new ArrayList<>(List.of(background, new ExploreScreenPlugin(), new RegularGridScreenPlugin()));
		plugins.sort(Comparator.comparing(SessionScreenPlugin::getLayer));

		VBox settings = new VBox(10);
		for (SessionScreenPlugin plugin : plugins) {
			settings.getChildren().addAll(new Label(plugin.getName()), plugin.getSettingsNode());
		}
		stackGM = new StackPane();
		stackGM.setAlignment(Pos.TOP_LEFT);
		stageGM.setTitle("Game master");
		stageGM.setScene(new Scene(new BorderPane(new ScrollPane(stackGM), null, null, null, settings), 1200, 700));

		stackPL = new StackPane();
		stackPL.setAlignment(Pos.TOP_LEFT);
		Scene scenePL = new Scene(stackPL, 960, 540);
		Stage stagePL = new Stage();
		stagePL.setTitle("Players");
		stagePL.setScene(scenePL);

		BabylonEventBus.addListener((type, values) -> {
			if (type==BabylonEventType.SESSION_SCREEN_CHANGED)
				rebuild();
		});
		scenePL.widthProperty().addListener( (ov,o,n) -> resize(scenePL));
		scenePL.heightProperty().addListener( (ov,o,n) -> resize(scenePL));
		resize(scenePL);
		rebuild();

		stageGM.show();
		stagePL.show();
		showBattle(image);
	}

	//-------------------------------------------------------------------
	private void resize(Scene scene) {
		for (SessionScreenPlugin plugin : plugins) {
			plugin.setSize((int)scene.getWidth(), (int)scene.getHeight());
		}
	}

	//-------------------------------------------------------------------
	private void rebuild() {
		stackGM.getChildren().setAll(contentNodes(Viewer.GAMEMASTER));
		stackPL.getChildren().setAll(contentNodes(Viewer.PLAYER));
	}

	//-------------------------------------------------------------------
	private List<Node> contentNodes(Viewer viewer) {
		List<Node> ret = new ArrayList<>();
		for (SessionScreenPlugin plugin : plugins) {
			Node node = plugin.getContentNode(viewer);
			if (node!=null)
				ret.add(node);
		}
		return ret;
	}

	//-------------------------------------------------------------------
	private void showBattle(byte[] avatar) {
		Combat<Combatant> combat = new Combat<>();
		Party<Combatant> heroes = new Party<>();
		for (String name : List.of("Ayla", "Borin", "Cedric", "Dana")) {
			heroes.add(new Combatant(name, avatar));
		}
		Party<Combatant> opponents = new Party<>();
		for (String name : List.of("Orc", "Goblin", "Troll")) {
			opponents.add(new Combatant(name, avatar));
		}
		combat.getGroups().addAll(List.of(heroes, opponents));
		BattleMap<Combatant, Point2D> map = new BattleMap<>(combat);
		map.setPosition(opponents.get(2), new Point2D(3, 4));

		ConstellationBattlefieldView<Combatant, Point2D> view = new ConstellationBattlefieldView<>();
		view.setTokenFactory(comb -> new Label(comb.getName()));
		view.setData(map);
		Stage stage = new Stage();
		stage.setTitle("Battle");
		stage.setScene(new Scene(view, 800, 600));
		stage.show();
	}

}
