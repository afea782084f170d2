/*
 * Starts the app through its launcher intent. Checks that the tab strip shows every label of the
 * swipey_tabs_labels array, in order.
 */
package fr.velvorix.anthony.stephan

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import fr.velvorix.anthony.stephan.framework.widget.swipeytabs.SwipeyTabs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeLaunchTest {

    @Test
    fun launcherStartsHomeWithItsEightTabLabels() {
        val activity = Launcher.launch()

        val strip = activity.findViewById<SwipeyTabs>(R.id.swipeytabs).getChildAt(0) as android.view.ViewGroup
        val labels = (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() }
        val expected = RuntimeEnvironment.getApplication()
            .resources.getStringArray(R.array.swipey_tabs_labels).toList()
        // The size is checked first, so an array of the wrong length fails here even when the
        // strip mirrors it.
        assertEquals(8, expected.size)
        assertEquals(expected, labels)
    }
}
