package fr.velvorix.anthony.stephan

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import fr.velvorix.anthony.stephan.data.source.SourceType

/**
 * The app's context with the source_type setting switched, as a build with another
 * res/values/strings.xml would have it.
 */
fun withSource(base: Context, source: SourceType): Context = object : ContextWrapper(base) {
    @Suppress("DEPRECATION")
    private val resources = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
        override fun getString(id: Int): String =
            if (id == R.string.source_type) source.name else super.getString(id)
    }

    override fun getResources(): Resources = resources
}
