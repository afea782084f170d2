/*
 * Builds an HTML page around the caller's text, with inline CSS that sets a bundled font,
 * justified text, the fragment background colour, and a size and paddings taken from integer
 * resources.
 */
package fr.velvorix.anthony.stephan.util.helper

import android.content.Context
import androidx.core.content.ContextCompat
import fr.velvorix.anthony.stephan.R

object HtmlTemplates {

    @JvmStatic
    fun wrapInStyledHtml(context: Context, text: String): String {
        val resources = context.resources
        // An opaque colour such as 0xFF1A2B3C becomes "ff1a2b3c", and substring(2) leaves "1a2b3c"
        // for the CSS background-color.
        val backgroundFragmentString = Integer.toHexString(ContextCompat.getColor(context, R.color.fragment_backgroud))
        // Drops the alpha byte of the ARGB colour.
        val backgroundColor = backgroundFragmentString.substring(2)
        return "<html><head><style type=\"text/css\">@font-face {" +
                "font-family:'home_typeface';" +
                "src: url('file:///android_asset/fonts/gravity_regular.otf');" +
                "}" +
                "body {" +
                "font-family:'home_typeface';" +
                "text-align:justify;" +
                "background-color:#$backgroundColor;" +
                "font-size:" + resources.getInteger(R.integer.text_about_me_size) + ";" +
                "padding-left:"+ resources.getInteger(R.integer.about_me_content_padding_left) + ";" +
                "padding-right:"+ resources.getInteger(R.integer.about_me_content_padding_right) + ";" +
                "padding-top:"+ resources.getInteger(R.integer.about_me_content_padding) + ";" +
                "padding-bottom:"+ resources.getInteger(R.integer.about_me_content_padding) + ";" +
                "}" +
                "</style></head>" +
                text +
                "</body></html>"
    }
}
