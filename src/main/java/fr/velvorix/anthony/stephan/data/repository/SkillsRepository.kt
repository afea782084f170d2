/*
 * Chooses where skill data comes from using the inherited sourceType: LOCAL reads it through
 * SkillsLoader, FIRESTORE asks SkillsFirestore first and falls back to SkillsLoader when that
 * returns null, and any other source type yields null.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.SkillsFirestore
import fr.velvorix.anthony.stephan.data.local.loader.SkillsLoader
import fr.velvorix.anthony.stephan.entity.skill.SkillCategories
import fr.velvorix.anthony.stephan.entity.skill.Skills

class SkillsRepository(context: Context) : RepositoryBase(context) {
    fun getSkillCategories(): SkillCategories? {
        // A new loader or Firestore source is built on every call, so nothing is kept between
        // calls.
        return when (sourceType) {
            SourceType.LOCAL -> SkillsLoader(context).loadSkillCategories()
            SourceType.FIRESTORE -> SkillsFirestore(context).getSkillCategories()
                ?: SkillsLoader(context).loadSkillCategories()
            else -> null
        }
    }

    fun getSkills(): Skills? {
        return when (sourceType) {
            SourceType.LOCAL -> SkillsLoader(context).loadSkills()
            SourceType.FIRESTORE -> SkillsFirestore(context).getSkills()
                ?: SkillsLoader(context).loadSkills()
            else -> null
        }
    }
}
