/*
 * Drives HomeActivity through Launcher and checks three things: the loading overlay with its
 * snackbar, tab and pager selection with which pages receive a list adapter, and a reload that
 * rebuilds a page's view. tabs returns the row of tab labels, and list returns a page's
 * RecyclerView. findText searches a whole view tree for a TextView with exactly the given text,
 * which is how the snackbar is reached from the window's decor view.
 */
package fr.velvorix.anthony.stephan

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.fragment.experiences.ExperiencesFragment
import fr.velvorix.anthony.stephan.framework.widget.swipeytabs.SwipeyTabs
import fr.velvorix.anthony.stephan.projects.ProjectsFragment
import fr.velvorix.anthony.stephan.training.TrainingsFragment
import fr.velvorix.anthony.stephan.ui.interest.InterestsFragment
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * The labels are the children of SwipeyTabs' first child, one per page in pager order, so
     * child i stands for page i.
     */
    private fun tabs(activity: HomeActivity) =
        activity.findViewById<SwipeyTabs>(R.id.swipeytabs).getChildAt(0) as ViewGroup

    private fun list(page: AbstractFragment) = page.requireView().findViewById<RecyclerView>(R.id.rcv_content)

    /**
     * The search is depth-first in child order and returns the first match, or null when nothing
     * matches; assertNotNull then reports that null.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun loadingShowsTheAnimatedOverlayForFiveSecondsThenAGreenSnackbar() {
        // The clock is read before launching, so the measured span covers the whole load up to the
        // overlay hiding.
        val started = System.currentTimeMillis()
        val activity = Launcher.launch()
        val overlay = activity.findViewById<View>(R.id.fl_loading_content)
        Launcher.idleUntil { overlay.visibility == View.VISIBLE }
        assertTrue(activity.findViewById<View>(R.id.loading_animation).animation is ScaleAnimation)

        Launcher.idleUntil { overlay.visibility == View.GONE }
        // The overlay must stay up for at least HomeViewModelDelay, 5,000 ms, counted from before
        // the launch.
        assertTrue(System.currentTimeMillis() - started >= HomeViewModelDelay)
        val snackbarText = findText(activity.window.decorView, activity.getString(R.string.content_loaded_info))
        assertNotNull(snackbarText)
        // The snackbar's root view sits two parents above its text. The green is read from that
        // root's ColorDrawable background.
        val snackbar = snackbarText!!.parent.parent as View
        assertEquals(ContextCompat.getColor(activity, R.color.color_green), (snackbar.background as ColorDrawable).color)
    }

    @Test
    fun tappingALabelOrSwipingSelectsThePageAndLoadsItAndItsNeighbours() {
        val activity = Launcher.launchWithContent()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)

        // Index 3 is the projects page. Pages 2 and 4 (experiences and trainings, as
        // Launcher.listOf uses them in the other tests) are its neighbours, so those three lists
        // have adapters while interests, on page 6, has none yet.
        tabs(activity).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        assertTrue(tabs(activity).getChildAt(3).isSelected)
        assertNotNull(list(Launcher.fragment<ExperiencesFragment>(activity)).adapter)
        assertNotNull(list(Launcher.fragment<ProjectsFragment>(activity)).adapter)
        assertNotNull(list(Launcher.fragment<TrainingsFragment>(activity)).adapter)
        assertNull(list(Launcher.fragment<InterestsFragment>(activity)).adapter)

        // selectPage sets currentItem as a swipe would and idles one second. Of the eight labels,
        // only index 6 may then be selected.
        Launcher.selectPage(activity, 6)
        assertEquals(listOf(6), (0 until 8).filter { tabs(activity).getChildAt(it).isSelected })
        assertNotNull(list(Launcher.fragment<InterestsFragment>(activity)).adapter)
    }

    @Test
    fun selectTabWithReloadShowsThePageAndRebuildsItsFragmentWithItsContent() {
        val activity = Launcher.launchWithContent()
        val trainings = Launcher.fragment<TrainingsFragment>(activity)
        // The rows are counted before the reload. listOf(activity, 4) also selects the trainings
        // page first.
        val rows = Launcher.listOf(activity, 4).adapter!!.itemCount
        val viewBefore = trainings.requireView()

        activity.selectTab(4, true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertTrue(trainings.isAdded)
        // isAdded shows the same fragment instance is still attached, and a different view shows
        // it was rebuilt. rows > 0 stops the next equality from passing on two empty lists.
        assertNotSame(viewBefore, trainings.requireView())
        assertTrue(rows > 0)
        assertEquals(rows, list(trainings).adapter?.itemCount)
    }

    companion object {
        /**
         * Must match the delay before the overlay hides, which
         * loadingShowsTheAnimatedOverlayForFiveSecondsThenAGreenSnackbar measures against.
         */
        private const val HomeViewModelDelay = 5_000L
    }
}
