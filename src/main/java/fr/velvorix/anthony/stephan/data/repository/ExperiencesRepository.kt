/*
 * Returns the experiences from the source picked by sourceType; nothing is cached, so each call
 * reads again through a freshly built loader or Firestore reader.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.ExperiencesFirestore
import fr.velvorix.anthony.stephan.data.local.loader.ExperiencesLoader
import fr.velvorix.anthony.stephan.entity.experience.Experiences

class ExperiencesRepository(context: Context) : RepositoryBase(context) {
    /**
     * With FIRESTORE, a null result falls back to the local loader.
     */
    fun getExperiences(): Experiences? {
        return when (sourceType) {
            SourceType.LOCAL -> ExperiencesLoader(context).load()
            // The local loader still runs when Firestore yields null, and a null from the loader
            // is returned as it is.
            SourceType.FIRESTORE -> ExperiencesFirestore(context).getExperiences()
                ?: ExperiencesLoader(context).load()
        }
    }
}
