package fr.velvorix.anthony.stephan.framework.widget.swipeytabs

import android.view.View

/**
 * Gives [SwipeyTabs] its labels: one view per tab.
 */
interface SwipeyTabsAdapter {
    fun getTabCount(): Int

    fun createTabView(position: Int, root: SwipeyTabs): View
}
