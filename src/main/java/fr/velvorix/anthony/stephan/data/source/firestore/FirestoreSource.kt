/*
 * Base class for Firestore-backed sources. fetchDocument reads one document from the "v1"
 * collection and blocks the calling thread for up to ten seconds, returning null on timeout.
 * saveDocument merges an object into the "messages" collection and reports success or failure
 * through a callback. Subclasses hold no Firestore handle of their own and go through these two
 * methods, so every read in the subclasses is a blocking call.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Interface to manage synchronization with firestore.
 */
abstract class FirestoreSource(context: Context) : BaseDataSource(context) {
    /**
     * Gets the internal store manager for the available configuration.
     */
    private val firestore: FirebaseFirestore

    companion object {
        private const val COLLECTION_NAME = "v1"
        /**
         * Number of seconds that fetchDocument waits for the read before it gives up.
         */
        private const val TIMEOUT = 10L
    }

    init {
        firestore = FirebaseFirestore.getInstance()
    }

    @Suppress("SameParameterValue")
    protected fun saveDocument(documentKey: String, any: Any, onTaskEnded: (Boolean) -> Unit) {
        // The write is asynchronous: this method returns at once, and onTaskEnded runs later with
        // true on success or false on failure.
        firestore
            .collection("messages")
            .document(documentKey)
            .set(any, SetOptions.merge())
            .addOnSuccessListener(OnSuccessListener<Void> {
                onTaskEnded.invoke(true)
            })
            .addOnFailureListener(OnFailureListener {
                onTaskEnded.invoke(false)
            })
    }

    protected fun fetchDocument(documentKey: String): DocumentSnapshot? {
        val task: Task<DocumentSnapshot> = firestore.collection(COLLECTION_NAME)
            .document(documentKey)
            .get(Source.DEFAULT)

        return try {
            // Tasks.await blocks and must not run on the main thread; a failed task raises
            // ExecutionException, which is not caught here, so only a timeout turns into null.
            Tasks.await(
                task,
                TIMEOUT,
                TimeUnit.SECONDS
            )
        } catch (e: TimeoutException) {
            return null
        }
    }
}
