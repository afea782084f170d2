/*
 * Checks when WhoAmIFragment's four panels slide. Each panel is a child fragment in one of four
 * frame layouts, identified by the layout id in its "extra.layout.fragment" argument. A slide
 * replaces a panel with one showing the paired layout, 1_n becoming 2_n and back. Virtual time is
 * advanced with idleFor to cover three cases: the automatic cycle after content is delivered, a
 * tap that slides all four, and no sliding while paused.
 */
package fr.velvorix.anthony.stephan

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity
import fr.velvorix.anthony.stephan.whoami.WhoAmIFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WhoAmIFragmentTest {

    /**
     * Host order defines panel indices 0 to 3, both in panels and in the recorded slides.
     */
    private val hosts = listOf(R.id.frameLayout_host_1, R.id.frameLayout_host_2, R.id.frameLayout_host_3, R.id.frameLayout_host_4)

    /** The layout that each of the four panels shows. */
    private fun panels(activity: HomeActivity): List<Int> {
        val whoAmI = activity.supportFragmentManager.fragments.filterIsInstance<WhoAmIFragment>().single()
        // The !! fails if any of the four hosts holds no fragment.
        return hosts.map { whoAmI.childFragmentManager.findFragmentById(it)!!.requireArguments().getInt("extra.layout.fragment") }
    }

    /** The panels of [before] with the first [count] of them slid to their other layout. */
    private fun slid(before: List<Int>, count: Int): List<Int> {
        // The map holds both directions, so slid works from either layout. getValue throws for a
        // layout outside the eight.
        val other = mapOf(
            R.layout.fragment_who_am_i_details_1_1 to R.layout.fragment_who_am_i_details_2_1,
            R.layout.fragment_who_am_i_details_1_2 to R.layout.fragment_who_am_i_details_2_2,
            R.layout.fragment_who_am_i_details_1_3 to R.layout.fragment_who_am_i_details_2_3,
            R.layout.fragment_who_am_i_details_1_4 to R.layout.fragment_who_am_i_details_2_4,
        ).let { it + it.entries.associate { (one, two) -> two to one } }
        // With count 4 every panel is swapped; with count 0 before is returned unchanged.
        return before.mapIndexed { index, layout -> if (index < count) other.getValue(layout) else layout }
    }

    /**
     * idleFor moves the main looper's clock forward and runs every message that falls due within
     * that span.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun panelsSlideOneAfterAnotherFourSecondsAfterContentAndAgainEachCycle() {
        val controller = Launcher.launchControllerWithContent()
        val activity = controller.get()
        val whoAmI = activity.supportFragmentManager.fragments.filterIsInstance<WhoAmIFragment>().single()
        val before = panels(activity)
        // Each slide attaches a new panel: its time, its host and its layout are kept.
        val slides = mutableListOf<Triple<Long, Int, Int>>()
        // Slide times are measured from this point, which is set just before the restart.
        var restarted = 0L
        whoAmI.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Records the elapsed time, the host's index (-1 for a fragment in none of the four
            // hosts) and the new layout.
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                slides += Triple(SystemClock.uptimeMillis() - restarted, hosts.indexOf(f.id), f.requireArguments().getInt("extra.layout.fragment"))
            }
        }, false)

        // Starting again hands the content to the page once more, at a known time.
        controller.pause().stop()
        // The restart time is read after stop and before start, so the first slide's offset counts
        // from the content being handed over again.
        restarted = SystemClock.uptimeMillis()
        controller.start().resume()
        // 8,700 ms covers the first cycle (4,000 to 4,600 ms), the start of the second at 8,600
        // ms, and the 100 ms allowed for it.
        advance(8_700)

        // The new panel attaches when its transaction runs, within a few frames of the slide.
        val once = slid(before, 4)
        // The first four slides go through hosts 0 to 3, each to its other layout. The fifth, in
        // host 0, returns that panel to its starting layout.
        assertEquals(listOf(0 to once[0], 1 to once[1], 2 to once[2], 3 to once[3], 0 to before[0]),
            slides.take(5).map { it.second to it.third })
        // Each slide must land within 100 ms after its expected time. Slides are 200 ms apart, and
        // the next cycle starts 4,000 ms after the last slide of the first.
        listOf(4_000L, 4_200L, 4_400L, 4_600L, 8_600L).zip(slides).forEach { (expected, slide) ->
            assertTrue("$slide", slide.first in expected until expected + 100)
        }
    }

    @Test
    fun aTapOnAPanelSlidesAllFourAtOnce() {
        val activity = Launcher.launchWithContent()
        val before = panels(activity)
        val old = Launcher.fragment<WhoAmIFragment>(activity).childFragmentManager.fragments.toList()
        (activity.findViewById<ViewGroup>(R.id.frameLayout_host_2)).getChildAt(0).performClick()
        // 700 ms lets the replace transactions of all four hosts run.
        advance(700)
        assertEquals(slid(before, 4), panels(activity))
        // The panels slid out are destroyed, not kept on a back stack.
        assertTrue(old.none { it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) })
    }

    @Test
    fun nothingSlidesWhilePaused() {
        val controller = Launcher.launchControllerWithContent()
        val before = panels(controller.get())
        controller.pause()
        // 10,000 ms would cover more than two cycles of the automatic schedule, yet no panel may
        // change while paused.
        advance(10_000)
        assertEquals(before, panels(controller.get()))
    }
}
