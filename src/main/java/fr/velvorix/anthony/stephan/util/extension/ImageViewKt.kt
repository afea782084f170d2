/*
 * When isAsset is true, Picasso loads the string as a path; otherwise the string names a drawable
 * resource looked up through DrawableResources.
 */
package fr.velvorix.anthony.stephan.util.extension

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import fr.velvorix.anthony.stephan.util.helper.DrawableResources

fun ImageView.load(context: Context, image: String, isAsset: Boolean) {
    if (isAsset) {
        Picasso.get().load(image).into(this)
    } else {
        setImageDrawable(DrawableResources.loadDrawable(context, image))
    }
}
