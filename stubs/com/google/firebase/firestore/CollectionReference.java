/*
 * Stand-in for the Cloud Firestore client: a small local document store in place of the cloud
 * database. The documents come from the JSON file named by the system property "firestore.data"
 * (by default the sample question bank stubs/questions.json): an object whose keys are collection
 * names and whose values are arrays of documents, each an object of fields.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CollectionReference {

    private final String collectionPath;

    CollectionReference(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    /**
     * Reads the collection's documents; the Task completes on the main thread. A collection the
     * file lacks is empty; a file that can't be read or parsed fails the Task.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.call(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() throws Exception {
                // The file is read again on every get(), where the real client queries its server
                // or cache.
                String path = System.getProperty("firestore.data", "stubs/questions.json");
                JSONObject store = new JSONObject(
                        new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                JSONArray documents = store.optJSONArray(collectionPath);
                List<DocumentSnapshot> snapshots = new ArrayList<>();
                for (int i = 0; documents != null && i < documents.length(); i++) {
                    snapshots.add(new DocumentSnapshot(documents.getJSONObject(i)));
                }
                return new QuerySnapshot(snapshots);
            }
        });
    }
}
