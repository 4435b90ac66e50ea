/*
 * Stand-in for ValueEventListener of the Firebase Realtime Database SDK, which no registry here
 * serves.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
