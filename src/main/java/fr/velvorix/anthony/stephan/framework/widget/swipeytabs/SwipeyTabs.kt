/*
 * A horizontal scroll view holds one LinearLayout row of tab views built by a SwipeyTabsAdapter.
 * selected is the shared state: setAdapter rebuilds the row and reapplies it, and onPageSelected
 * updates it before passing the call on. The scroll and state callbacks are only forwarded.
 */
package fr.velvorix.anthony.stephan.framework.widget.swipeytabs

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * Strip of tab labels that follows a ViewPager: it marks the selected label, keeps it centred and
 * hands every page callback on to the listener set with [setOnPageChangeListener].
 */
class SwipeyTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    private val tabs = LinearLayout(context)

    private var listener: ViewPager.OnPageChangeListener? = null

    /**
     * Kept across setAdapter, so a rebuilt row keeps the last selection; it starts at 0.
     */
    private var selected = 0

    init {
        isHorizontalScrollBarEnabled = false
        // A WRAP_CONTENT width lets the row grow wider than the view so that it can scroll.
        addView(tabs, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: SwipeyTabsAdapter) {
        tabs.removeAllViews()
        for (position in 0 until adapter.getTabCount()) {
            tabs.addView(adapter.createTabView(position, this))
        }
        markSelected(selected)
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    private fun markSelected(position: Int) {
        selected = position
        for (index in 0 until tabs.childCount) {
            tabs.getChildAt(index).isSelected = index == position
        }
        // Posting waits for layout so that left and width hold real values. Example: a tab at left
        // 300 with width 100 in a 400-wide strip scrolls to 150. A position with no child leaves
        // every tab unselected and skips the scroll.
        tabs.getChildAt(position)?.let { tab ->
            post { smoothScrollTo(tab.left + tab.width / 2 - width / 2, 0) }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        markSelected(position)
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
