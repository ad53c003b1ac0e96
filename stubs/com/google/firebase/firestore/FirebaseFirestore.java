/*
 * Stand-in for Cloud Firestore (its server cannot be had here): a small working replacement that
 * reads each collection from the JSON file <collection>.json, an array of documents, in the folder
 * named by the system property firestore.dir.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static final String DIR_PROPERTY = "firestore.dir";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(System.getProperty(DIR_PROPERTY), collectionPath);
    }
}
