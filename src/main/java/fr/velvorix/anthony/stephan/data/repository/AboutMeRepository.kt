/*
 * Returns the About me content from the source named by sourceType, building a new loader or
 * Firestore reader on every call, with nothing cached between calls.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.AboutMeFirestore
import fr.velvorix.anthony.stephan.data.local.loader.AboutMeLoader
import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe

class AboutMeRepository(context: Context) : RepositoryBase(context) {
    /**
     * With FIRESTORE, a null result falls back to the local loader.
     */
    fun getAboutMe(): AboutMe? {
        // The when covers both SourceType values with no else branch, so a new value needs a
        // branch here.
        return when (sourceType) {
            SourceType.LOCAL -> AboutMeLoader(context).load()
            SourceType.FIRESTORE -> AboutMeFirestore(context).getAboutMe()
                ?: AboutMeLoader(context).load()
        }
    }
}
