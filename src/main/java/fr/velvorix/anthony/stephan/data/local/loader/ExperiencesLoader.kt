/*
 * Reads the raw JSON resource content_experiences as text and parses it into Experiences with the
 * inherited moshi instance; when the resource can't be read, load returns null without parsing.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.experience.Experiences

class ExperiencesLoader(context: Context) : BaseDataSource(context) {

    fun load(): Experiences? {
        RawResourceReader.readRawResource(context, R.raw.content_experiences)?.let {
            return moshi.adapter(Experiences::class.java).fromJson(it)
        }
        return null
    }
}
