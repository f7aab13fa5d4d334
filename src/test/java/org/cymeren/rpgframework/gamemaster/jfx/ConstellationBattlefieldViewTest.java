/*
 * Builds a combat of two heroes and three opponents, of which only one is positioned. It checks
 * that the battlefield view asks its token factory only for the positioned combatant and paints
 * the others on its canvas. Positions are plain strings here, so the view is tested without a
 * concrete coordinate type.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.Party;
import de.rpgframework.support.combat.map.BattleMap;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class ConstellationBattlefieldViewTest {

	//-------------------------------------------------------------------
	@Test
	void drawsHeroesOutsideAndUnpositionedOpponentsInside() throws Throwable {
		FxThread.run(() -> {
			// The avatar is the splash image read from beside the plugin class, and the same array
			// serves every combatant.
			byte[] avatar = BackgroundImageSessionScreenPlugin.class.getResourceAsStream("images/splash.png").readAllBytes();
			Party<Combatant> heroes = new Party<>();
			heroes.add(new Combatant("A", avatar));
			heroes.add(new Combatant("B", avatar));
			Party<Combatant> opponents = new Party<>();
			opponents.add(new Combatant("O", avatar));
			opponents.add(new Combatant("P", avatar));
			opponents.add(new Combatant("Q", avatar));
			Combat<Combatant> combat = new Combat<>();
			combat.getGroups().addAll(List.of(heroes, opponents));
			BattleMap<Combatant, String> map = new BattleMap<>(combat);
			// Only Q gets a position, so O and P stay unpositioned.
			map.setPosition(opponents.get(2), "B4");

			List<Combatant> asked = new ArrayList<>();
			ConstellationBattlefieldView<Combatant, String> withFactory = new ConstellationBattlefieldView<>();
			withFactory.setTokenFactory(comb -> {
				asked.add(comb);
				return new Label(comb.getName());
			});
			withFactory.setData(map);
			// The factory is called for Q alone, so neither the heroes nor the unpositioned
			// opponents reach it.
			assertEquals(List.of(opponents.get(2)), asked);

			// Not laid out, the canvas stays 500x500: outer radius 200, inner radius 50
			ConstellationBattlefieldView<Combatant, String> view = new ConstellationBattlefieldView<>();
			view.setData(map);
			// A second view without a factory is used for the pixel checks, and its child 0 is
			// snapshotted as the canvas with a transparent fill.
			PixelReader pixels = FxThread.pixels(view.getChildren().get(0));
			// Inside the red ovals, left of the avatars: hero A at (450,250), the unpositioned
			// opponents O at (300,250) and P at (200,250), without the positioned Q
			assertEquals(Color.RED, pixels.getColor(430, 262));
			assertEquals(Color.RED, pixels.getColor(280, 262));
			assertEquals(Color.RED, pixels.getColor(180, 262));
		});
	}

}
