// Stand-in for Fabric API's Event: listeners kept in the order registered.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** For the stand-in client, which fires the event. */
    public List<T> listeners() {
        return listeners;
    }
}
