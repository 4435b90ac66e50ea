/*
 * Lazily creates the process-wide FirebaseDatabase on its first call, turns on disk persistence
 * that one time, and returns the same instance on every later call.
 */
package com.prilatec.mausam;

import com.google.firebase.database.FirebaseDatabase;

public class Utils {
    private static FirebaseDatabase database;

    public static FirebaseDatabase getDatabase(){
        if (database==null) {
            database = FirebaseDatabase.getInstance();
            database.setPersistenceEnabled(true);
        }
        return database;
    }
}
