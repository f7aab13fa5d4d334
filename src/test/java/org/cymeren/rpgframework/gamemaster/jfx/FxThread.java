/*
 * Test helper shared by all tests. The JavaFX toolkit starts once when the class loads. run hands
 * a test body to the FX application thread and waits for it, events collects what is fired on the
 * shared event bus, and pixels snapshots a node for colour checks.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.function.Executable;

/**
 * Starts the JavaFX toolkit once for all tests, runs their bodies on its thread and records the
 * events they fire.
 */
class FxThread {

	static {
		// Platform.startup succeeds only once per JVM, so it sits in the static initializer.
		Platform.startup(() -> {});
	}

	//-------------------------------------------------------------------
	static void run(Executable body) throws Throwable {
		CompletableFuture<Void> done = new CompletableFuture<>();
		// Nodes and snapshots are used on the FX thread, so the body runs there and passes its
		// outcome back through the future.
		Platform.runLater(() -> {
			try {
				body.execute();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		try {
			// Waits at most 60 seconds; a body that runs longer ends in a TimeoutException.
			done.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapping the cause lets an assertion failure in the body fail the test as itself.
			throw e.getCause();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return Each event fired from now on, as its type followed by its values
	 */
	static List<List<Object>> events() {
		List<List<Object>> events = Collections.synchronizedList(new ArrayList<>());
		// The listener stays registered, so every list returned earlier keeps receiving later
		// events too.
		BabylonEventBus.addListener( (type, values) -> {
			// List.of gives an immutable list, which is why it is copied before the values are
			// appended; a null value would make List.of throw.
			List<Object> event = new ArrayList<>(List.of(type));
			event.addAll(List.of(values));
			events.add(event);
		});
		return events;
	}

	//-------------------------------------------------------------------
	static PixelReader pixels(Node node) {
		SnapshotParameters params = new SnapshotParameters();
		// The default snapshot fill is white, and a transparent fill keeps uncovered pixels at
		// opacity 0.
		params.setFill(Color.TRANSPARENT);
		// With a null image, snapshot creates a new one sized to the node's bounds.
		return node.snapshot(params, null).getPixelReader();
	}

}
