/*
 * Loads skill data from two Firestore documents, "skillCategories" and "skills". Each stores a
 * JSON string in its "value" field, which Moshi decodes into the matching type. Both getters
 * return null on timeout or an absent field, and SkillsRepository takes that null as the cue to
 * fall back to local data.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import fr.velvorix.anthony.stephan.entity.skill.SkillCategories
import fr.velvorix.anthony.stephan.entity.skill.Skills
import fr.velvorix.anthony.stephan.util.helper.Logger

class SkillsFirestore(context: Context) : FirestoreSource(context) {
    fun getSkillCategories(): SkillCategories? {
        val document = this.fetchDocument("skillCategories")
        Logger.logDebug("SkillsFirestoreItf", "getSkillCategories.document: $document")
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("SkillsFirestoreItf", "getSkillCategories.value: $value")
        return value?.let { moshi.adapter(SkillCategories::class.java).fromJson(it) }
    }

    fun getSkills(): Skills? {
        val document: DocumentSnapshot? = this.fetchDocument("skills")
        Logger.logDebug("SkillsFirestoreItf", "getSkills.document: $document")
        // The cast is to a nullable String, so an absent field passes through as null, while a
        // value of any other type throws.
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("SkillsFirestoreItf", "getSkills.value: $value")
        return value?.let { moshi.adapter(Skills::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
