/*
 * Robolectric tests of the contact page of HomeActivity, reached as page 7, and of CvDownloader.
 * They cover the availability icon, the repeating icon flips, the intents that the links start,
 * the three CV button paths, and the FIRESTORE source with its asset fallback. The FileProvider
 * root cache and the storage root property are reset around each test, so no test leaks its
 * folders into another.
 */
package fr.velvorix.anthony.stephan

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.storage.FirebaseStorage
import fr.velvorix.anthony.stephan.data.repository.CvDownloader
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.usecase.about.AboutActivity
import fr.velvorix.anthony.stephan.usecase.contact.ContactFormActivity
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContactTabTest {

    /**
     * Lazy, so the asset is read once per test instance and only by tests that compare against it;
     * the downloaded file must match these bytes.
     */
    private val asset: ByteArray by lazy { RuntimeEnvironment.getApplication().assets.open("files/cv_sample.pdf").readBytes() }

    /** FileProvider keeps the roots it found in a static cache, while each test has its own folders. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Removes the storage root set by the FIRESTORE test, so later tests run without it.
     */
    @After
    fun clearStorageFolder() {
        System.clearProperty(FirebaseStorage.ROOT_PROPERTY)
    }

    /**
     * Runs the pending main-looper work; the CV tests need this before they look for a started
     * activity.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A null available keeps the loaded content; true or false rewrites only aboutMe.available,
     * and does so before page 7 is selected.
     */
    private fun contactTab(available: Boolean? = null): HomeActivity {
        val activity = Launcher.launchWithContent()
        if (available != null) {
            val content = activity.viewModel.content.value!!
            activity.viewModel.content.value = content.copy(aboutMe = content.aboutMe!!.copy(available = available))
        }
        Launcher.selectPage(activity, 7)
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns, so each click checks only what that click
     * started; it is null if nothing started.
     */
    private fun click(activity: HomeActivity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The CV must be opened as a PDF through a content URI under the provider authority with read
     * permission, not as a file path.
     */
    private fun assertOpensPdf(intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("content://fr.velvorix.sample.provider/files/cv_sample.pdf", intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun availabilityIconAndTintFollowTheContent() {
        // Each case runs on a fresh activity: true gives ic_yes tinted green and false gives ic_no
        // tinted red, while the position and status texts stay the same.
        for ((available, icon, color) in listOf(Triple(true, R.drawable.ic_yes, R.color.color_green), Triple(false, R.drawable.ic_no, R.color.color_red))) {
            val activity = contactTab(available)
            val view = activity.findViewById<ImageView>(R.id.iv_available)
            assertEquals(icon, shadowOf(view.drawable).createdFromResId)
            assertEquals(ContextCompat.getColor(activity, color), view.imageTintList!!.defaultColor)
            assertEquals("Lead Android developer at Acme", activity.findViewById<TextView>(R.id.tv_current_position).text.toString())
            assertEquals("Open to new projects", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        }
    }

    @Test
    fun theSixIconsFlipEveryRoundUntilTheScreenIsLeft() {
        // The controller is kept so that the activity can be destroyed partway through the test.
        val controller = Launcher.launchControllerWithContent()
        val activity = controller.get()
        Launcher.selectPage(activity, 7)
        val icons = listOf(R.id.iv_gplay, R.id.iv_viadeo, R.id.iv_linkedin, R.id.iv_contact, R.id.iv_phone, R.id.iv_email)
            .map { activity.findViewById<View>(it) }
        val before = icons.map { it.rotationY }
        // After 5.8 seconds of looper time, each of the six icons has turned exactly once more, so
        // its rotationY is 360 higher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_800))
        assertEquals(before.map { it + 360f }, icons.map { it.rotationY })

        // Once the activity is destroyed, a further 5.8 seconds must leave every rotationY
        // unchanged.
        controller.pause().stop().destroy()
        val left = icons.map { it.rotationY }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_800))
        assertEquals(left, icons.map { it.rotationY })
    }

    @Test
    fun linksOpenMailPhoneFormProfilesAndAbout() {
        val activity = contactTab()

        // Email opens a chooser that wraps a mailto SENDTO with the default subject; the phone
        // icon likewise wraps a tel DIAL intent.
        val mail = click(activity, R.id.tv_email)
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val sendTo = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, sendTo.action)
        assertEquals("mailto", sendTo.scheme)
        assertEquals(activity.getString(R.string.contact_gmail_link), sendTo.data!!.schemeSpecificPart)
        assertEquals(activity.getString(R.string.contact_mail_default_subject), sendTo.getStringExtra(Intent.EXTRA_SUBJECT))

        val dial = click(activity, R.id.iv_phone).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.scheme)
        assertEquals(activity.getString(R.string.contact_phonenb_link), dial.data!!.schemeSpecificPart)

        // The form and About open by explicit component; the three profile links open ACTION_VIEW
        // on their string URLs.
        assertEquals(ContactFormActivity::class.java.name, click(activity, R.id.tv_contact).component!!.className)
        for ((id, link) in listOf(R.id.tv_linkedin to R.string.contact_linkedin_link, R.id.tv_viadeo to R.string.contact_viadeo_link, R.id.tv_gplay to R.string.contact_gplay_link)) {
            val view = click(activity, id)
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(activity.getString(link), view.dataString)
        }
        assertEquals(AboutActivity::class.java.name, click(activity, R.id.fab_about).component!!.className)
    }

    @Test
    fun cvButtonOpensTheCopyAlreadyDownloaded() {
        val activity = contactTab()
        // A file already in the external files dir is opened at once, whatever it contains, with
        // no dialog asking first.
        File(activity.getExternalFilesDir(null), "cv_sample.pdf").writeText("already here")
        assertOpensPdf(click(activity, R.id.fab_cv))
    }

    @Test
    fun cvButtonDoesNothingBeforeTheProfileHasLoaded() {
        val activity = contactTab()
        // With aboutMe null, the button neither opens a dialog nor starts an activity.
        activity.viewModel.content.value = activity.viewModel.content.value!!.copy(aboutMe = null)
        activity.findViewById<View>(R.id.fab_cv).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cvButtonAsksThenDownloadsTheAssetCopyAndOpensIt() {
        val activity = contactTab()
        // Deleting the file forces the ask-first path: nothing starts until the positive button is
        // pressed. Then a progress dialog shows until idle, and the written file must equal the
        // asset byte for byte.
        File(activity.getExternalFilesDir(null), "cv_sample.pdf").delete()
        activity.findViewById<View>(R.id.fab_cv).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.dialog_ask_download_cv_title), shadowOf(ask).title)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        idle()

        assertFalse(progress.isShowing)
        assertOpensPdf(shadowOf(activity).nextStartedActivity)
        assertTrue(asset.contentEquals(File(activity.getExternalFilesDir(null), "cv_sample.pdf").readBytes()))
    }

    @Test
    fun firestoreSourceDownloadsFromStorageAndFallsBackToTheAsset() {
        // The context reports FIRESTORE, so CvDownloader tries CloudFileStorage first; the storage
        // root property points at a new temporary directory.
        val context = withSource(RuntimeEnvironment.getApplication(), SourceType.FIRESTORE)
        val bucket = Files.createTempDirectory("bucket").toFile()
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, bucket.path)
        // The download idles the looper and expects the callback to have run by then; if it has
        // not, result!! throws.
        val download = {
            var result: File? = null
            CvDownloader(context).download(null, "cv_sample.pdf") { result = it }
            idle()
            result!!.readBytes()
        }

        // A file in the storage directory is delivered as it is.
        File(bucket, "cv_sample.pdf").writeText("from the cloud")
        assertEquals("from the cloud", String(download()))

        // A file of 1 MiB plus one byte is not delivered from storage, and the asset copy arrives
        // instead.
        File(bucket, "cv_sample.pdf").writeBytes(ByteArray(1024 * 1024 + 1))
        assertTrue(asset.contentEquals(download()))

        // With no file in storage, the asset copy is delivered.
        File(bucket, "cv_sample.pdf").delete()
        assertTrue(asset.contentEquals(download()))
    }
}
