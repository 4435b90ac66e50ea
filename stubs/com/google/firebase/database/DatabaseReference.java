/*
 * Stand-in for DatabaseReference of the Firebase Realtime Database SDK, which no registry here
 * serves: a path in the stand-in's tree (see FirebaseDatabase).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        // The key is never split at slashes, unlike the SDK, which reads it as a path.
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** Calls the listener with this node's value now, and again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueEventListener(path, listener);
        return listener;
    }

    /** Stops calling the listener for this node. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeValueEventListener(path, listener);
    }

    /** Stores value at this node (null removes it) and notifies the listeners. */
    public void setValue(Object value) {
        // Writes at once and returns nothing; the SDK returns a Task.
        database.setValue(path, value);
    }
}
