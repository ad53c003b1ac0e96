/*
 * Stand-in for Cloud Firestore (its server cannot be had here): a small working replacement that
 * reads each collection from the JSON file <collection>.json, an array of documents, in the folder
 * named by the system property firestore.dir.
 */
package com.google.firebase.firestore;

/**
 * Unlike Firestore's exception, this one carries no error code or getCode().
 */
public class FirebaseFirestoreException extends Exception {
    FirebaseFirestoreException(Exception cause) {
        super(cause.toString(), cause);
    }
}
