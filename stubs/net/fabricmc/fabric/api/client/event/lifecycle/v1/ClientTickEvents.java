// Stand-in for Fabric API's ClientTickEvents: END_CLIENT_TICK's listeners get the client at the
// end of each client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

public final class ClientTickEvents {

    public static final EndTickEvent END_CLIENT_TICK = new EndTickEvent();

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final class EndTickEvent {
        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        /**
         * Fabric API calls listeners through invoker() instead; both run them in the order they
         * were registered.
         */
        public void invoke(class_310 client) {
            listeners.forEach(listener -> listener.onEndTick(client));
        }
    }
}
