package fr.velvorix.anthony.stephan

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.PicassoProvider
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity
import fr.velvorix.anthony.stephan.usecase.home.adapter.TabsAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher does and drives the main looper while the content loads.
 */
object Launcher {

    /** Robolectric does not create manifest providers; the device would create this one. */
    fun createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider::class.java,
            "fr.velvorix.anthony.stephan.com.squareup.picasso")
    }

    @Suppress("UNCHECKED_CAST")
    fun launchController(): ActivityController<HomeActivity> {
        val context = RuntimeEnvironment.getApplication()
        createPicassoProvider()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<HomeActivity>
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    fun launch(): HomeActivity = launchController().get()

    /** Runs the main looper until [done] holds, letting the IO coroutine post in between. */
    fun idleUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun launchControllerWithContent(): ActivityController<HomeActivity> = launchController().also {
        idleUntil { it.get().viewModel.content.value != null }
    }

    fun launchWithContent(): HomeActivity = launchControllerWithContent().get()

    inline fun <reified T : AbstractFragment> fragment(activity: HomeActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The rows of the list of the page shown at [page], once it is selected. */
    fun listOf(activity: HomeActivity, page: Int): RecyclerView {
        selectPage(activity, page)
        val tabs = activity.findViewById<ViewPager>(R.id.viewpager).adapter as TabsAdapter
        return tabs.getItem(page).requireView().findViewById(R.id.rcv_content)
    }

    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    /** The website that a tap on [row] opens, null when it opens nothing. */
    fun websiteOpenedBy(activity: HomeActivity, row: View): String? {
        row.performClick()
        return shadowOf(activity).nextStartedActivity?.also { assertEquals(Intent.ACTION_VIEW, it.action) }?.dataString
    }

    /** Moves the pager as a swipe does, then lets the page settle. */
    fun selectPage(activity: HomeActivity, page: Int) {
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
