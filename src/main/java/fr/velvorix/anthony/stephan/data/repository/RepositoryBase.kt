package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.source.SourceType

/**
 * Base of the repositories: the source they read from is the string resource source_type.
 */
abstract class RepositoryBase(val context: Context) {

    protected val sourceType: SourceType = SourceType.valueOf(context.getString(R.string.source_type))
}
