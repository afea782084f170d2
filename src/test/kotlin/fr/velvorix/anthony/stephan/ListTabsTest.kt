/*
 * Checks the experiences, projects and trainings pages (pager indices 2, 3 and 4) on a screen tall
 * enough that every row is laid out, so findViewHolderForAdapterPosition finds each one. Each test
 * reads row texts by view id and checks the images. Rows are tapped through
 * Launcher.websiteOpenedBy, which returns the data of the started VIEW intent, or null.
 * Experiences also check each row's map and its removal once the adapter is cleared. Projects
 * check the image height toggle and rebinding a holder.
 */
package fr.velvorix.anthony.stephan

import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import fr.velvorix.anthony.stephan.Launcher.row
import fr.velvorix.anthony.stephan.Launcher.text
import fr.velvorix.anthony.stephan.Launcher.websiteOpenedBy
import fr.velvorix.anthony.stephan.fragment.experiences.ExperiencesFragment
import fr.velvorix.anthony.stephan.projects.adapter.ProjectViewHolder
import fr.velvorix.anthony.stephan.projects.adapter.ProjectsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every row is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ListTabsTest {

    /**
     * Finds the SupportMapFragment whose view lies inside row by walking each map view's parent
     * chain up to the root. singleOrNull gives null when no map, or more than one, is in that row.
     * map is read right after getMapAsync, so it is non-null only if the callback has already run.
     */
    private fun mapOf(experiences: ExperiencesFragment, row: View): GoogleMap? {
        val fragment = experiences.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>()
            .singleOrNull { generateSequence(it.view) { view -> view.parent as? View }.contains(row) }
        var map: GoogleMap? = null
        fragment?.getMapAsync { map = it }
        return map
    }

    @Test
    fun experiencesShowTheirRowsWithAMapWhileAttachedAndOpenTheirWebsite() {
        val activity = Launcher.launchWithContent()
        val list = Launcher.listOf(activity, 2)
        val experiences = Launcher.fragment<ExperiencesFragment>(activity)
        // Acme and Globex, in that order.
        assertEquals(2, list.adapter!!.itemCount)
        val acme = row(list, 0)
        assertEquals(listOf("Acme", "Lead Android developer", "Lyon", "Permanent", "(July 2021 - today)"),
            listOf(R.id.tv_company, R.id.tv_position, R.id.tv_location, R.id.tv_contract_type, R.id.tv_dates).map { text(acme, it) })
        assertEquals("(September 2015 - June 2021)", text(row(list, 1), R.id.tv_dates))
        val summary = acme.findViewById<android.widget.TextView>(R.id.tv_short_summary).text as Spanned
        assertEquals("Leads a team of four developers on the Acme apps.", summary.toString())
        // The summary must carry exactly one StyleSpan over its whole length.
        assertEquals(1, summary.getSpans(0, summary.length, StyleSpan::class.java).size)
        assertNotNull(acme.findViewById<ImageView>(R.id.iv_logo).drawable)
        assertNotNull(acme.findViewById<ImageView>(R.id.iv_logo_bg).drawable)

        // The map must show one marker at Acme's coordinates, zoom 12, with the camera centred on
        // that marker's latitude.
        val map = mapOf(experiences, acme)!!
        assertEquals(45.764, map.markers.single().position.latitude, 0.0)
        assertEquals(4.8357, map.markers.single().position.longitude, 0.0)
        assertEquals(12f, map.cameraPosition.zoom, 0f)
        assertEquals(45.764, map.cameraPosition.target.latitude, 0.0)

        assertEquals("http://localhost/acme", websiteOpenedBy(activity, acme))
        // The second experience opens nothing, so no activity starts and the helper returns null.
        assertNull(websiteOpenedBy(activity, row(list, 1)))

        // Clearing the adapter detaches every row. After idling, no map fragment may remain, so
        // maps are removed along with their rows.
        list.adapter = null
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(experiences.childFragmentManager.fragments.none { it is SupportMapFragment })
    }

    @Test
    fun projectsShowTheirRowsToggleTheImageAndOpenTheirWebsite() {
        val activity = Launcher.launchWithContent()
        val list = Launcher.listOf(activity, 3)
        assertEquals(3, list.adapter!!.itemCount)
        val field = row(list, 0)
        assertEquals(listOf("Field app", "Offline forms for technicians", "Globex", "(September 2015 - June 2018)", "Sync engine and offline storage."),
            listOf(R.id.tv_name, R.id.tv_description, R.id.tv_company, R.id.tv_dates, R.id.tv_short_summary).map { text(field, it) })
        val image = field.findViewById<ImageView>(R.id.iv_image)
        // Heights are compared in pixels. For example, at density 2.0 the collapsed 80 dp is (80 *
        // 2.0).toInt() = 160 px and the expanded 160 dp is 320 px.
        val density = activity.resources.displayMetrics.density
        assertEquals((80 * density).toInt(), image.layoutParams.height)

        // Each click switches the image between 80 dp and 160 dp, so two clicks restore the first
        // height.
        image.performClick()
        assertEquals((160 * density).toInt(), image.layoutParams.height)
        image.performClick()
        assertEquals((80 * density).toInt(), image.layoutParams.height)

        // The second project has no image: its view is GONE and holds no drawable.
        val noImage = row(list, 1).findViewById<ImageView>(R.id.iv_image)
        assertEquals(View.GONE, noImage.visibility)
        assertNull(noImage.drawable)

        assertEquals("http://localhost/globex/field", websiteOpenedBy(activity, field))
        assertNull(websiteOpenedBy(activity, row(list, 1)))
        // A holder that showed a project without image shows the image of the next project bound to it.
        (list.adapter as ProjectsAdapter).bindViewHolder(list.findViewHolderForAdapterPosition(1) as ProjectViewHolder, 0)
        // Binding project 0 into the holder that showed project 1 makes the same ImageView visible
        // again. Binding therefore sets the visibility each time, rather than leaving a previous
        // GONE in place.
        assertEquals(View.VISIBLE, noImage.visibility)
    }

    @Test
    fun trainingsShowTheirRowsAndOpenTheirWebsite() {
        val activity = Launcher.launchWithContent()
        val list = Launcher.listOf(activity, 4)
        // Two trainings; the second has no website.
        assertEquals(2, list.adapter!!.itemCount)
        val master = row(list, 0)
        assertEquals(listOf("Master", "Computer science", "University of Lyon", "Lyon", "(September 2012 - July 2014)", "Software engineering and mobile systems."),
            listOf(R.id.tv_grade, R.id.tv_label, R.id.tv_school, R.id.tv_location, R.id.tv_dates, R.id.tv_short_summary).map { text(master, it) })
        assertNotNull(master.findViewById<ImageView>(R.id.iv_logo).drawable)

        assertEquals("http://localhost/university", websiteOpenedBy(activity, master))
        assertNull(websiteOpenedBy(activity, row(list, 1)))
    }
}
