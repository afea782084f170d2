// Stand-in for Firebase Storage, which no registry serves here: the bucket is the folder that the
// system property "firebase.storage.dir" names.
package com.google.firebase.storage;

public class FirebaseStorage {

    public static final String ROOT_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
