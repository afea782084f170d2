/*
 * Fetches the "experiences" document, takes the JSON string in its "value" field and decodes it
 * with Moshi into Experiences, returning null when the fetch times out or the field is absent.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import fr.velvorix.anthony.stephan.entity.experience.Experiences
import fr.velvorix.anthony.stephan.util.helper.Logger

class ExperiencesFirestore(context: Context) : FirestoreSource(context) {
    fun getExperiences(): Experiences? {
        val document = this.fetchDocument("experiences")
        Logger.logDebug("ExperiencesFirestoreItf", "getExperiences.document: $document")
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("ExperiencesFirestoreItf", "getExperiences.value: $value")
        // Moshi's fromJson may also return null, and malformed JSON raises a Moshi exception
        // instead of giving null.
        return value?.let { moshi.adapter(Experiences::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
