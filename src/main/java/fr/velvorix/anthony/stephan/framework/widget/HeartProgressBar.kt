/*
 * Inflates a five-heart layout into this frame and redraws the hearts each time progress is
 * assigned. Heart i (0 to 4) shows the filled drawable once progress reaches 20 × (i + 1),
 * otherwise the outline. Values below 20 leave every heart empty, and any value of 100 or more
 * fills all five, since nothing clamps progress. The initial value 0 does not run the setter, so
 * the hearts look as the layout defines them until progress is first assigned.
 */
package fr.velvorix.anthony.stephan.framework.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import fr.velvorix.anthony.stephan.R

/**
 * Progress bar made of five hearts, one more heart filled for every 20 points of progress.
 */
class HeartProgressBar
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var heartIcon0: AppCompatImageView
    private lateinit var heartIcon1: AppCompatImageView
    private lateinit var heartIcon2: AppCompatImageView
    private lateinit var heartIcon3: AppCompatImageView
    private lateinit var heartIcon4: AppCompatImageView

    var progress: Int = 0
    set(value) {
        field = value
        setProgressInternal(value)
    }

    // The inflated layout becomes this frame's single child, filling it, and the five hearts are
    // looked up once and kept.
    init {
        val view = View.inflate(context, R.layout.view_heart_progress_bar, null)
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        heartIcon0 = view.findViewById(R.id.iv_0)
        heartIcon1 = view.findViewById(R.id.iv_1)
        heartIcon2 = view.findViewById(R.id.iv_2)
        heartIcon3 = view.findViewById(R.id.iv_3)
        heartIcon4 = view.findViewById(R.id.iv_4)
    }

    // Example: progress 45 fills hearts 0 and 1 (45 ≥ 20 and 45 ≥ 40) and leaves hearts 2 to 4 as
    // outlines. Both drawables are loaded again on every call, and each heart is set on every
    // call, so the result never depends on earlier values.
    private fun setProgressInternal(progress: Int) {
        val drawableHeart = AppCompatResources.getDrawable(context, R.drawable.ic_heart_stroke)
        val drawableFilledHeart = AppCompatResources.getDrawable(context, R.drawable.ic_heart_filled)

        if (progress < 20) {
            heartIcon0.setImageDrawable(drawableHeart)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_0).setImageDrawable(drawableFilledHeart)
        }
        if (progress < 40) {
            heartIcon1.setImageDrawable(drawableHeart)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_1).setImageDrawable(drawableFilledHeart)
        }
        if (progress < 60) {
            heartIcon2.setImageDrawable(drawableHeart)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_2).setImageDrawable(drawableFilledHeart)
        }
        if (progress < 80) {
            heartIcon3.setImageDrawable(drawableHeart)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_3).setImageDrawable(drawableFilledHeart)
        }
        if (progress < 100) {
            heartIcon4.setImageDrawable(drawableHeart)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_4).setImageDrawable(drawableFilledHeart)
        }
    }

}
