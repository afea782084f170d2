/*
 * Draws a drawable, tinted with the colour and stretched to the full width and height, into a new
 * ARGB_8888 bitmap; the bounds and tint are set on the receiver itself.
 */
package fr.velvorix.anthony.stephan.util.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(
        color: Int,
        width: Int,
        height: Int
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    androidx.core.graphics.drawable.DrawableCompat.setTint(this, color)
    draw(canvas)
    return bitmap
}
