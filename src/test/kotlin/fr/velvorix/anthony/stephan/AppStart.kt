package fr.velvorix.anthony.stephan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, its host here (not one of the tests): launches the app from
 * its launcher intent, waits out the loading, then shows each tab in turn and saves the screen as
 * target/screens/tab_<n>.png; the About me HTML, which Robolectric does not draw, is printed. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-port-mdpi")
class AppStart {

    @Test
    fun start() {
        val activity = Launcher.launch()
        Launcher.idleUntil(timeoutMillis = 30_000) {
            activity.findViewById<View>(R.id.fl_loading_content).visibility == View.GONE &&
                activity.viewModel.content.value != null
        }
        val folder = File("target/screens").apply { mkdirs() }
        val labels = activity.resources.getStringArray(R.array.swipey_tabs_labels)
        for (tab in labels.indices) {
            Launcher.selectPage(activity, tab)
            // Lets Picasso deliver the images it loads on its own threads.
            repeat(10) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            if (tab == 1) {
                val webView = activity.findViewById<WebView>(R.id.webView)
                println("About me WebView holds: ${shadowOf(webView).lastLoadDataWithBaseURL?.data}")
            }
            val file = File(folder, "tab_$tab.png")
            save(activity, file)
            println("Tab $tab (${labels[tab]}): ${file.path}")
        }
    }

    private fun save(activity: HomeActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
