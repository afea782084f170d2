/*
 * Looks up a drawable by its resource name in the app's own package and returns it, or null when
 * nothing is found.
 */
package fr.velvorix.anthony.stephan.util.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

object DrawableResources {

    fun loadDrawable(context: Context, name: String): Drawable? {
        return try {
            // For an unknown name getIdentifier returns 0, and the NotFoundException that
            // getDrawable then throws is caught and turned into null.
            val resDrawableName = context.resources.getIdentifier(
                    name,
                    "drawable",
                    context.packageName
            )
            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resDrawableName)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
