/*
 * Saves a message by merging it into the document named by its id, and passes the success flag
 * straight to the caller's callback.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import fr.velvorix.anthony.stephan.entity.message.Message

class MessageFirestore(context: Context) : FirestoreSource(context) {
    fun saveMessage(message: Message, onTaskEnded: (Boolean) -> Unit) {
        return saveDocument(message.id, message) { onTaskEnded.invoke( it ) }
    }
}
