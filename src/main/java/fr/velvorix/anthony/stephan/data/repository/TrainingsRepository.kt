/*
 * Returns trainings from the source named by the inherited sourceType: TrainingsLoader for LOCAL,
 * TrainingsFirestore for FIRESTORE with TrainingsLoader as the fallback when Firestore yields
 * null, and null for any other type.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.TrainingsFirestore
import fr.velvorix.anthony.stephan.data.local.loader.TrainingsLoader
import fr.velvorix.anthony.stephan.entity.training.Trainings

class TrainingsRepository(context: Context) : RepositoryBase(context) {
    fun getTrainings(): Trainings? {
        return when (sourceType) {
            SourceType.LOCAL -> TrainingsLoader(context).load()
            SourceType.FIRESTORE -> TrainingsFirestore(context).getTrainings()
                ?: TrainingsLoader(context).load()
            else -> null
        }
    }
}
