/*
 * Parses two separate raw JSON resources with the inherited moshi: content_interests into
 * Interests and content_interestcategories into InterestCategories. Each method reads its own
 * resource independently, so neither depends on the other, and each returns null when its resource
 * can't be read.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.interest.InterestCategories
import fr.velvorix.anthony.stephan.entity.interest.Interests

class InterestsLoader(context: Context) : BaseDataSource(context) {

    fun loadInterests(): Interests? {
        RawResourceReader.readRawResource(context, R.raw.content_interests)?.let {
            return moshi.adapter(Interests::class.java).fromJson(it)
        }
        return null
    }

    fun loadInterestCategories(): InterestCategories? {
        RawResourceReader.readRawResource(context, R.raw.content_interestcategories)?.let {
            return moshi.adapter(InterestCategories::class.java).fromJson(it)
        }
        return null
    }
}
