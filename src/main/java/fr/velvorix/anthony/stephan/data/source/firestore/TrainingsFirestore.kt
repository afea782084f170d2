/*
 * Fetches the "trainings" document, decodes the JSON string stored under "value" into Trainings,
 * and returns null on timeout or an absent field, in which case TrainingsRepository falls back to
 * its local loader.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import fr.velvorix.anthony.stephan.entity.training.Trainings
import fr.velvorix.anthony.stephan.util.helper.Logger

class TrainingsFirestore(context: Context) : FirestoreSource(context) {
    fun getTrainings(): Trainings? {
        val document = this.fetchDocument("trainings")
        Logger.logDebug("ExperiencesFirestoreItf", "getTrainings.document: $document")
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("ExperiencesFirestoreItf", "getTrainings.value: $value")
        return value?.let { moshi.adapter(Trainings::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
