/*
 * Stand-in for FirebaseDatabase of the Firebase Realtime Database SDK, which no registry here
 * serves. One JSON tree held in memory: at first use it is loaded from the JSON file that the
 * system property mausam.data names, else it starts empty. Writes notify the value listeners of
 * every node whose value they change.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final List<Map.Entry<List<String>, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;
    private boolean used;

    private FirebaseDatabase() {
        String file = System.getProperty("mausam.data");
        if (file != null) {
            try {
                root = normalize(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot load the database from " + file, e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The argument is ignored and nothing is kept on disk. Like the SDK, a call after getReference
     * is refused, though the SDK throws DatabaseException.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new IllegalStateException("setPersistenceEnabled must be called before any other use of FirebaseDatabase");
        }
    }

    public synchronized DatabaseReference getReference() {
        used = true;
        return new DatabaseReference(this, Collections.emptyList());
    }

    synchronized void addValueEventListener(List<String> path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleImmutableEntry<>(path, listener));
        deliver(listener, valueAt(root, path));
    }

    synchronized void removeValueEventListener(List<String> path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleImmutableEntry<>(path, listener));
    }

    synchronized void setValue(List<String> path, Object value) {
        Object old = root;
        root = put(root, path, 0, normalize(value));
        for (Map.Entry<List<String>, ValueEventListener> entry : new ArrayList<>(listeners)) {
            Object now = valueAt(root, entry.getKey());
            if (!Objects.equals(valueAt(old, entry.getKey()), now)) {
                deliver(entry.getValue(), now);
            }
        }
    }

    private static void deliver(ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        // On the main thread the listener runs within the call, unlike the SDK, which always posts
        // events to the main thread to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onDataChange(snapshot);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        }
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            node = DataSnapshot.child(node, key);
        }
        return node;
    }

    /** Returns node with value at path below it; written nodes are copied, so snapshots stay as they were. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Stores values as the database does: nodes as maps without empty children, whole numbers as Long. */
    private static Object normalize(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
