/*
 * Reads the raw JSON resource content_projects as text and parses it into Projects with the
 * inherited moshi instance; a null from the reader makes load return null.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.RawResourceReader
import fr.velvorix.anthony.stephan.entity.project.Projects

class ProjectsLoader(context: Context) : BaseDataSource(context) {

    fun load(): Projects? {
        RawResourceReader.readRawResource(context, R.raw.content_projects)?.let {
            return moshi.adapter(Projects::class.java).fromJson(it)
        }
        return null
    }
}
