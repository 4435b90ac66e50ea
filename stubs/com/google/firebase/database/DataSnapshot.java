/*
 * Stand-in for DataSnapshot of the Firebase Realtime Database SDK, which no registry here serves:
 * a node's value as it was when read.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(child(value, key));
    }

    /** A leaf's String, Long, Double or Boolean, a node's Map, or null where nothing is stored. */
    public Object getValue() {
        return value;
    }

    static Object child(Object node, String key) {
        // Slashes stay in one key here; the SDK reads a path.
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
}
