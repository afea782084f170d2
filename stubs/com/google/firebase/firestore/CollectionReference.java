// Part of the Firestore stand-in (see FirebaseFirestore): a named collection of documents.
package com.google.firebase.firestore;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore.collections.computeIfAbsent(path,
                key -> new java.util.concurrent.ConcurrentHashMap<>()), documentPath);
    }
}
