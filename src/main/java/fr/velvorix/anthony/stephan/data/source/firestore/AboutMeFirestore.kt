/*
 * Reads the "aboutme" document through fetchDocument, takes the JSON string stored in its "value"
 * field and decodes it into AboutMe with the shared Moshi instance.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe
import fr.velvorix.anthony.stephan.util.helper.Logger

class AboutMeFirestore(context: Context) : FirestoreSource(context) {
    fun getAboutMe(): AboutMe? {
        val document = this.fetchDocument("aboutme")
        Logger.logDebug("AboutMeFirestoreInterface", "getAboutMe.document: $document")
        // A timeout, a missing document or an absent field gives null here, while a non-string
        // value fails the cast.
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("AboutMeFirestoreInterface", "getAboutMe.value: $value")
        return value?.let { moshi.adapter(AboutMe::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
