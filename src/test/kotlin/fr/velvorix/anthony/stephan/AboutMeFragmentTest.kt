/*
 * Robolectric tests of the About me WebView, the floating button on the home screen and the About
 * screen. Each test starts its own activity, through Launcher or Robolectric.
 */
package fr.velvorix.anthony.stephan

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import fr.velvorix.anthony.stephan.usecase.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutMeFragmentTest {

    /**
     * The WebView holds nothing until page 2, next to page 1, where AppStart reads the same
     * WebView, is selected. After that its HTML must wrap the description in a paragraph with the
     * asset font and the inline padding style.
     */
    @Test
    fun selectingANeighbourFillsTheWebViewWithTheStyledDescription() {
        val activity = Launcher.launchWithContent()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertNull(shadowOf(webView).lastLoadDataWithBaseURL)

        Launcher.selectPage(activity, 2)

        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        val description = activity.viewModel.content.value!!.aboutMe!!.description
        assertTrue(html.contains("<p>$description</p>"))
        assertTrue(html.contains("src: url('file:///android_asset/fonts/gravity_regular.otf')"))
        assertTrue(html.contains("background-color:#f5f5f5;font-size:16;padding-left:12;padding-right:12;padding-top:8;padding-bottom:8;"))
    }

    @Test
    fun itsButtonSelectsTheContactTab() {
        val activity = Launcher.launchWithContent()
        activity.findViewById<android.view.View>(R.id.floatingActionButton).performClick()
        // Idling runs the posted page change before currentItem is read; 7 is the index the
        // contact page is expected at.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun aboutScreenShowsItsLayout() {
        // setup takes the activity through create, start and resume; the title TextView must be
        // the first child of the content root.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        assertEquals(activity.getString(R.string.about_title), (content.getChildAt(0) as TextView).text.toString())
    }
}
