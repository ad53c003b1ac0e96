/*
 * Stand-in for Cloud Firestore (its server cannot be had here): a small working replacement that
 * reads each collection from the JSON file <collection>.json, an array of documents, in the folder
 * named by the system property firestore.dir.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Offers only iteration, unlike Firestore's getDocuments() and size().
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
