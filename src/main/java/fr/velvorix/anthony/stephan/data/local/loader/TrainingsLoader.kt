/*
 * Reads the raw JSON resource content_trainings as text and parses it into Trainings with the
 * inherited moshi instance; a null from the reader makes load return null.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.training.Trainings

class TrainingsLoader(context: Context) : BaseDataSource(context) {

    fun load(): Trainings? {
        RawResourceReader.readRawResource(context, R.raw.content_trainings)?.let {
            return moshi.adapter(Trainings::class.java).fromJson(it)
        }
        return null
    }
}
