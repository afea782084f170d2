/*
 * Robolectric tests of ContactFormActivity: field checks, sending to the Firestore messages
 * collection, and keeping an unsent draft through MessageStore. The helpers fill and read the six
 * EditTexts and their TextInputLayout errors by a shared index, and every test opens a fresh
 * activity through open().
 */
package fr.velvorix.anthony.stephan

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import fr.velvorix.anthony.stephan.entity.message.Message
import fr.velvorix.anthony.stephan.usecase.contact.ContactFormActivity
import fr.velvorix.anthony.stephan.util.helper.MessageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactFormTest {

    /**
     * The two lists pair by position: the error for fields[i] shows on layouts[i], and type fills
     * the fields in this order.
     */
    private val fields = listOf(R.id.edt_name, R.id.edt_position, R.id.edt_company, R.id.edt_email, R.id.edt_phone, R.id.edt_message)
    private val layouts = listOf(R.id.til_name, R.id.til_position, R.id.til_company, R.id.til_email, R.id.til_phone, R.id.til_message)

    private fun open(): ActivityController<ContactFormActivity> =
        Robolectric.buildActivity(ContactFormActivity::class.java).setup()

    /**
     * zip stops at the shorter list, so fewer values leave the later fields as they were.
     */
    private fun ContactFormActivity.type(vararg values: String) =
        fields.zip(values).forEach { (id, value) -> findViewById<EditText>(id).setText(value) }

    private fun ContactFormActivity.values() = fields.map { findViewById<EditText>(it).text.toString() }

    /**
     * A null entry means that layout shows no error.
     */
    private fun ContactFormActivity.errors() = layouts.map { findViewById<TextInputLayout>(it).error?.toString() }

    private fun ContactFormActivity.submit() = findViewById<View>(R.id.btn_submit).performClick()

    /**
     * With all six fields empty, each layout gets its own required message and no progress dialog
     * opens.
     */
    @Test
    fun submittingEmptyShowsOneErrorPerFieldAndSendsNothing() {
        val activity = open().get()
        activity.submit()
        assertEquals(listOf(R.string.contact_form_error_name, R.string.contact_form_error_function,
            R.string.contact_form_error_enterprise, R.string.contact_form_error_email,
            R.string.contact_form_error_phone, R.string.contact_form_error_message).map { activity.getString(it) },
            activity.errors())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun emailFormatIsCheckedOnlyWithoutPhone() {
        val activity = open().get()
        activity.type("Ann", "CTO", "Initech", "not an email", "", "Hello")
        activity.submit()
        assertEquals(listOf(null, null, null, activity.getString(R.string.contact_form_error_invalid_email), null, null), activity.errors())
        assertNull(ShadowDialog.getLatestDialog())

        activity.type("Ann", "CTO", "Initech", "not an email", "0600000000", "Hello")
        activity.submit()
        assertEquals(listOf<String?>(null, null, null, null, null, null), activity.errors())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun goodInputIsSavedUnderTheDraftIdThenTheFormClosesAndForgetsTheDraft() {
        val context = RuntimeEnvironment.getApplication()
        // A draft saved first fills the form and lends its id, so the message is stored under the
        // Firestore document draft-1.
        MessageStore.saveMessage(context, Message(id = "draft-1", name = "Ann", email = "ann@initech.test"))
        val controller = open()
        val activity = controller.get()
        assertEquals(listOf("Ann", "", "", "ann@initech.test", "", ""), activity.values())

        activity.type("Ann", "CTO", "Initech", "ann@initech.test", "", "Hello")
        activity.submit()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Idling lets the send finish on the main looper; after that, the progress dialog is
        // closed, a success toast shows and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(progress.isShowing)
        assertEquals(activity.getString(R.string.send_message_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // The stored map holds all eight Message fields, with the phone as an empty string and
        // read as false.
        val stored = FirebaseFirestore.getInstance().collection("messages").document("draft-1").get(Source.DEFAULT).result.data!!
        assertEquals(mapOf("id" to "draft-1", "name" to "Ann", "function" to "CTO", "enterprise" to "Initech",
            "email" to "ann@initech.test", "phone" to "", "message" to "Hello", "read" to false), stored)
        // Destroying the finished activity must leave no draft in MessageStore.
        controller.pause().stop().destroy()
        assertNull(MessageStore.loadMessage(context))
    }

    @Test
    fun turningTheScreenWhileSendingStillClosesTheFormAndForgetsTheDraft() {
        val controller = open()
        controller.get().type("Ann", "CTO", "Initech", "ann@initech.test", "", "Hello")
        controller.get().submit()
        val turned = Configuration(controller.get().resources.configuration)
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE
        // The also block swaps the two sizes: the old height is read first, then becomes the width
        // after the block sets the height to the old width; 320 by 470 becomes 470 by 320.
        turned.screenWidthDp = turned.screenHeightDp.also { turned.screenHeightDp = turned.screenWidthDp }
        // The new configuration arrives while the send is pending; controller.get() then returns
        // whichever activity the controller now holds.
        controller.configurationChange(turned)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        assertNull(MessageStore.loadMessage(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun leavingUnsentKeepsTheDraftForNextTime() {
        // The form is closed without submitting, with the email empty and the phone filled; a new
        // form must open with the same six values.
        val first = open()
        first.get().type("Bob", "Dev", "Globex", "", "0600000000", "Call me")
        first.pause().stop().destroy()

        assertEquals(listOf("Bob", "Dev", "Globex", "", "0600000000", "Call me"), open().get().values())
    }
}
