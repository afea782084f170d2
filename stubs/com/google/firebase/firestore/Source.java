// Part of the Firestore stand-in (see FirebaseFirestore): where a read may come from; the stand-in
// has only its memory.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT
}
