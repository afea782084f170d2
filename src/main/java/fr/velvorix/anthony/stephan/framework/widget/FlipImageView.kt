/*
 * Adds to AppCompatImageView one animation, started on demand and run by the view's own property
 * animator.
 */
package fr.velvorix.anthony.stephan.framework.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image that turns once around its vertical axis on each flip().
 */
class FlipImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun flip() {
        // rotationYBy adds to the current rotationY, so the value keeps growing: 0, 360, 720.
        animate().rotationYBy(360f).setDuration(FLIP_DURATION).start()
    }

    companion object {
        /**
         * Milliseconds for one turn.
         */
        private const val FLIP_DURATION = 400L
    }
}
