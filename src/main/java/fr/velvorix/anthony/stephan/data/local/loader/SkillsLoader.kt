/*
 * Parses two separate raw JSON resources with the inherited moshi: content_skillcategories into
 * SkillCategories and content_skills into Skills. Each method reads and parses only its own
 * resource, so they can be called in any order, and each returns null when its resource can't be
 * read.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.skill.SkillCategories
import fr.velvorix.anthony.stephan.entity.skill.Skills

class SkillsLoader(context: Context) : BaseDataSource(context) {

    fun loadSkillCategories(): SkillCategories? {
        RawResourceReader.readRawResource(context, R.raw.content_skillcategories)?.let {
            return moshi.adapter(SkillCategories::class.java).fromJson(it)
        }
        return null
    }

    fun loadSkills(): Skills? {
        RawResourceReader.readRawResource(context, R.raw.content_skills)?.let {
            return moshi.adapter(Skills::class.java).fromJson(it)
        }
        return null
    }
}
