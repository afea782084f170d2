/*
 * Reads two Firestore documents, "interests" and "interestCategories", each holding a JSON string
 * in its "value" field, and decodes them with Moshi into Interests and InterestCategories. The two
 * getters are independent and each does its own blocking fetch, so calling both costs two reads
 * and up to twenty seconds of waiting.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import fr.velvorix.anthony.stephan.entity.interest.InterestCategories
import fr.velvorix.anthony.stephan.entity.interest.Interests
import fr.velvorix.anthony.stephan.util.helper.Logger

class InterestsFirestore(context: Context) : FirestoreSource(context) {
    fun getInterests(): Interests? {
        val document = this.fetchDocument("interests")
        Logger.logDebug("InterestsFirestoreItf", "getInterests.document: $document")
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("InterestsFirestoreItf", "getInterests.value: $value")
        return value?.let { moshi.adapter(Interests::class.java).fromJson(it) }
    }

    fun getInterestCategories(): InterestCategories? {
        val document: DocumentSnapshot? = this.fetchDocument("interestCategories")
        Logger.logDebug("InterestsFirestoreItf", "getInterestsCategories.document: $document")
        // A timeout, a missing document or an absent field all give null at this step.
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("InterestsFirestoreItf", "getInterestsCategories.value: $value")
        return value?.let { moshi.adapter(InterestCategories::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
