/*
 * Stand-in for Cloud Firestore (its server cannot be had here): a small working replacement that
 * reads each collection from the JSON file <collection>.json, an array of documents, in the folder
 * named by the system property firestore.dir.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CollectionReference {
    private final String dir;
    private final String path;

    CollectionReference(String dir, String path) {
        this.dir = dir;
        this.path = path;
    }

    /** A missing folder or file, or a file that is not a JSON array of objects, fails the task. */
    public Task<QuerySnapshot> get() {
        // Reads the file at once on the calling thread; Firestore runs the query asynchronously.
        try {
            if (dir == null) {
                throw new IllegalStateException("System property " + FirebaseFirestore.DIR_PROPERTY + " is not set");
            }
            File file = new File(dir, path + ".json");
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                documents.add(new QueryDocumentSnapshot(array.getJSONObject(i)));
            }
            return new Task<>(new QuerySnapshot(documents), null);
        } catch (Exception e) {
            return new Task<>(null, new FirebaseFirestoreException(e));
        }
    }
}
