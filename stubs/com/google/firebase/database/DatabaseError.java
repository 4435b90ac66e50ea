/*
 * Stand-in for DatabaseError of the Firebase Realtime Database SDK, which no registry here serves.
 * The stand-in has no access rules, so it never cancels a listener and never makes one.
 */
package com.google.firebase.database;

/**
 * Empty, unlike the SDK's, which carries a code and message.
 */
public class DatabaseError {
}
