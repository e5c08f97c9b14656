package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database, which no registry serves. The database is a JSON tree
 * read from the file that the setting "firebase.tree" (a system property) names.
 */
public class FirebaseDatabase {

    public static final String TREE_SETTING = "firebase.tree";

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
