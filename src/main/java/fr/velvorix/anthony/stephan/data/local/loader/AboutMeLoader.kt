/*
 * Reads the raw JSON resource content_aboutme as text and parses it into an AboutMe with the moshi
 * inherited from BaseDataSource; a null from the reader makes load return null.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe

class AboutMeLoader(context: Context) : BaseDataSource(context) {

    fun load(): AboutMe? {
        RawResourceReader.readRawResource(context, R.raw.content_aboutme)?.let {
            return moshi.adapter(AboutMe::class.java).fromJson(it)
        }
        return null
    }
}
