/*
 * Checks the skills (page 5) and interests (page 6) pages on a short screen where the lists scroll
 * under a pinned header. rows scrolls each position to the top before reading it, because only a
 * few rows fit at once. A row with a HeartProgressBar reads as "label filledCount", and any other
 * row as "# categoryLabel iconEntryName". The last test checks HeartProgressBar's thresholds on
 * its own.
 */
package fr.velvorix.anthony.stephan

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cruxlab.sectionedrecyclerview.lib.SectionHeaderLayout
import fr.velvorix.anthony.stephan.Launcher.row
import fr.velvorix.anthony.stephan.Launcher.text
import fr.velvorix.anthony.stephan.Launcher.websiteOpenedBy
import fr.velvorix.anthony.stephan.framework.widget.HeartProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A short screen, so that the lists scroll under their pinned header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h240dp")
class SectionedTabsTest {

    /** Per row: the header's label, or the entry's label and its count of filled hearts. */
    private fun rows(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        // Idling lets the scroll's layout pass run, so the row at position has a holder before row
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        val row = row(list, position)
        // Header rows have no heart bar, so findViewById returns null and the elvis branch reads
        // the category label and icon instead.
        row.findViewById<HeartProgressBar>(R.id.heart_progress_bar)?.let { "${text(row, R.id.tv_label)} ${filledHearts(it)}" }
            ?: "# ${text(row, R.id.tv_category_label)} ${iconOf(row.findViewById(R.id.iv_category_icon))}"
    }

    /**
     * Counts which of the five heart ImageViews got their drawable from ic_heart_filled, using the
     * resource id Robolectric records on each drawable.
     */
    private fun filledHearts(bar: HeartProgressBar) = listOf(R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4)
        .count { shadowOf(bar.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.ic_heart_filled }

    /**
     * Turns the recorded drawable resource id into its entry name, such as ic_category_mobile, so
     * expectations don't depend on generated id values.
     */
    private fun iconOf(view: ImageView) =
        view.resources.getResourceEntryName(shadowOf(view.drawable).createdFromResId)

    private fun pinnedHeader(list: RecyclerView): String? {
        // The pinned header is not a row. It lies in the list's parent, so it is found there.
        val header = (list.parent as ViewGroup).findViewById<SectionHeaderLayout>(R.id.section_header_layout)
        return header.findViewById<android.widget.TextView>(R.id.tv_category_label)?.text?.toString()
    }

    @Test
    fun skillsShowOneSectionPerCategoryWithEntriesUnderAPinnedHeader() {
        val activity = Launcher.launchWithContent()
        val list = Launcher.listOf(activity, 5)

        // Before scrolling the header shows the first section. Once rows has scrolled to the last
        // row, it shows Backend.
        assertEquals("Mobile", pinnedHeader(list))
        assertEquals(listOf("# Mobile ic_category_mobile", "Kotlin 4", "Android SDK 4", "Jetpack 3",
            "# Backend ic_category_backend", "Java 4", "SQL 2"), rows(list))
        assertEquals("Backend", pinnedHeader(list))

        // Positions include the header rows: 4 is the Backend header, 5 is Java (no website) and 6
        // is SQL.
        assertEquals("http://localhost/postgresql", websiteOpenedBy(activity, row(list, 6)))
        assertNull(websiteOpenedBy(activity, row(list, 5)))
    }

    @Test
    fun interestsShowOneSectionPerCategoryAndOpenTheirWebsite() {
        val activity = Launcher.launchWithContent()
        val list = Launcher.listOf(activity, 6)

        assertEquals(listOf("# Sport ic_category_sport", "Climbing 3", "Running 2",
            "# Music ic_category_music", "Guitar 3", "Jazz 4"), rows(list))
        // Position 3 is the Music header, so 4 is Guitar (no website) and 5 is Jazz.
        assertEquals("http://localhost/jazz", websiteOpenedBy(activity, row(list, 5)))
        assertNull(websiteOpenedBy(activity, row(list, 4)))
    }

    @Test
    fun heartsFillOnePerTwentyPoints() {
        val bar = HeartProgressBar(RuntimeEnvironment.getApplication())
        // One heart fills per full 20 points, capped at five. For example, -5 and 19 give 0, 20
        // gives 1, 99 gives 4, and 100 and 150 give 5.
        assertEquals(listOf(0, 0, 1, 4, 5, 5), listOf(-5, 19, 20, 99, 100, 150).map { bar.progress = it; filledHearts(bar) })
    }
}
