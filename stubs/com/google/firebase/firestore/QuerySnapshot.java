/*
 * Stand-in for the Cloud Firestore client: a small local document store in place of the cloud
 * database. The documents come from the JSON file named by the system property "firestore.data"
 * (by default the sample question bank stubs/questions.json): an object whose keys are collection
 * names and whose values are arrays of documents, each an object of fields.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Iterates DocumentSnapshot, where Firestore's yields QueryDocumentSnapshot.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
