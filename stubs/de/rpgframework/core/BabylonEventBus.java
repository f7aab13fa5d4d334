// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Hands each fired event, with its values, to every registered listener in turn.
 */
public class BabylonEventBus {

	private static List<BiConsumer<BabylonEventType, Object[]>> listeners = new ArrayList<>();

	//-------------------------------------------------------------------
	public static void addListener(BiConsumer<BabylonEventType, Object[]> listener) {
		listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public static void fireEvent(BabylonEventType type, Object... values) {
		for (BiConsumer<BabylonEventType, Object[]> listener : listeners) {
			listener.accept(type, values);
		}
	}

}
