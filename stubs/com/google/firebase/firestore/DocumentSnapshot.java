/*
 * Stand-in for the Cloud Firestore client: a small local document store in place of the cloud
 * database. The documents come from the JSON file named by the system property "firestore.data"
 * (by default the sample question bank stubs/questions.json): an object whose keys are collection
 * names and whose values are arrays of documents, each an object of fields.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class DocumentSnapshot {

    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    /**
     * Makes a valueType with its no-argument constructor and sets each of its fields that the
     * document has a field of the same name for.
     */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                // Matching goes by field name alone; setters and @PropertyName, which Firestore
                // honours, are ignored.
                if (fields.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, fields.get(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Could not map the document onto " + valueType.getName(), e);
        }
    }
}
