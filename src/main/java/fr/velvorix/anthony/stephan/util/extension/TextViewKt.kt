/*
 * Renders an HTML string into the TextView, using FROM_HTML_MODE_LEGACY on API 24 and later and
 * the one-argument fromHtml on older versions.
 */
package fr.velvorix.anthony.stephan.util.extension

import android.os.Build
import android.text.Html
import android.widget.TextView

fun TextView.setTextHtml(text: String) {
    this.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            else
                @Suppress("DEPRECATION")
                Html.fromHtml(text)
}
