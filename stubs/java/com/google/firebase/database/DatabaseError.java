package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError: the tree could not be read.
 */
public class DatabaseError {

    DatabaseError() {
    }
}
