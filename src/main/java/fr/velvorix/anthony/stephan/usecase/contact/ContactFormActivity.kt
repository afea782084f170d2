/*
 * Runs a contact form whose draft survives between visits. On creation the fields are filled from
 * MessageStore, or from an empty Message, and the submit button validates them and hands a Message
 * to ContactViewModel. On destruction the current field text is saved back unless a send
 * succeeded, in which case the stored draft is cleared. The message field carries the draft's id,
 * so resubmits and saves keep one id. onCreate assigns viewModel after wiring the button but
 * before any click can be handled.
 */
package fr.velvorix.anthony.stephan.usecase.contact

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.helper.MessageStore
import fr.velvorix.anthony.stephan.entity.message.Message

class ContactFormActivity : AppCompatActivity() {

    /**
     * Draft being edited: set by populateFields, then replaced by each submitted Message.
     */
    private var message: Message? = null

    /**
     * Replaced by the shown dialog on each submit; onCreate gives it an unshown instance so
     * onDestroy can always dismiss it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Set only when a send succeeds; onDestroy uses it to choose between clearing and saving the
     * draft.
     */
    private var sent = false

    private lateinit var viewModel: ContactViewModel

    /**
     * Fills the six fields from the stored draft, or a new empty Message when none is stored, and
     * keeps that object so onDestroy can write into it.
     */
    private fun populateFields() {

        val message = MessageStore.loadMessage(this) ?: Message()

        findViewById<TextInputEditText>(R.id.edt_name).setText(message.name)
        // The position field maps to function and the company field to enterprise.
        findViewById<TextInputEditText>(R.id.edt_position).setText(message.function)
        findViewById<TextInputEditText>(R.id.edt_company).setText(message.enterprise)
        findViewById<TextInputEditText>(R.id.edt_email).setText(message.email)
        findViewById<TextInputEditText>(R.id.edt_phone).setText(message.phone)
        findViewById<TextInputEditText>(R.id.edt_message).setText(message.message)

        this.message = message
    }

    /**
     * Every check runs before returning, so all failing fields show their errors at once; sending
     * happens only if none failed.
     */
    private fun validateAndSend() {
        val name = findViewById<TextInputEditText>(R.id.edt_name).editableText.toString()
        val function = findViewById<TextInputEditText>(R.id.edt_position).editableText.toString()
        val enterprise = findViewById<TextInputEditText>(R.id.edt_company).editableText.toString()
        val email = findViewById<TextInputEditText>(R.id.edt_email).editableText.toString()
        val phone = findViewById<TextInputEditText>(R.id.edt_phone).editableText.toString()
        val message = findViewById<TextInputEditText>(R.id.edt_message).editableText.toString()

        var hasError = false

        if (TextUtils.isEmpty(name)) {
            findViewById<TextInputLayout>(R.id.til_name).error = getString(R.string.contact_form_error_name)
            hasError = true
        } else {
            findViewById<TextInputLayout>(R.id.til_name).error = null
        }
        if (TextUtils.isEmpty(enterprise)) {
            findViewById<TextInputLayout>(R.id.til_company).error = getString(R.string.contact_form_error_enterprise)
            hasError = true
        } else {
            findViewById<TextInputLayout>(R.id.til_company).error = null
        }
        if (TextUtils.isEmpty(function)) {
            findViewById<TextInputLayout>(R.id.til_position).error = getString(R.string.contact_form_error_function)
            hasError = true
        } else {
            findViewById<TextInputLayout>(R.id.til_position).error = null
        }
        // At least one of email and phone is required. An invalid email is flagged only when phone
        // is empty; for example, email "abc" with a phone number filled in passes, and both errors
        // are cleared.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            findViewById<TextInputLayout>(R.id.til_email).error = getString(R.string.contact_form_error_email)
            findViewById<TextInputLayout>(R.id.til_phone).error = getString(R.string.contact_form_error_phone)
            hasError = true
        } else if (!viewModel.isEmailValid(email) && TextUtils.isEmpty(phone)){
            findViewById<TextInputLayout>(R.id.til_email).error = getString(R.string.contact_form_error_invalid_email)
            hasError = true
        } else {
            findViewById<TextInputLayout>(R.id.til_email).error = null
            findViewById<TextInputLayout>(R.id.til_phone).error = null
        }
        if (TextUtils.isEmpty(message)) {
            findViewById<TextInputLayout>(R.id.til_message).error = getString(R.string.contact_form_error_message)
            hasError = true
        } else {
            findViewById<TextInputLayout>(R.id.til_message).error = null
        }

        if (hasError) return
        // The keyboard is hidden before the progress dialog covers the form.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.apply {
            hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.edt_name).windowToken, 0)
            hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.edt_position).windowToken, 0)
            hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.edt_company).windowToken, 0)
            hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.edt_email).windowToken, 0)
            hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.edt_phone).windowToken, 0)
        }
        progressDialog = ProgressDialog.show(this, getString(R.string.contact_form_dialog_title), getString(R.string.contact_form_dialog_message))

        // Keeps the draft's id, or generates one when there is no draft; the last argument is
        // always false here.
        val localMessage = Message(this.message?.id ?: Message.generateId(), name, function, enterprise, email, phone, message, false)
        // The callback dismisses the dialog and reports the outcome. On success it marks sent and
        // finishes, which leads onDestroy to clear the stored draft; on failure the form stays
        // open for another try.
        viewModel.sendMessage(this, localMessage) { success ->
            progressDialog.dismiss()
            Toast.makeText(this, getString(if (success)R.string.send_message_success else R.string.send_message_failure), Toast.LENGTH_LONG).show()
            if (success) {
                sent = true
                finish()
            }
        }
        // Set whatever the outcome, so a retry reuses this id and onDestroy saves into this
        // object.
        this.message = localMessage
    }

    private fun setupSubmitButton() {
        val button = findViewById<AppCompatButton>(R.id.btn_submit)
        button.setOnClickListener {
            validateAndSend()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_contact_form)

        progressDialog = ProgressDialog(this)
        populateFields()

        setupSubmitButton()

        // ViewModelProviders returns the same ViewModel for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ContactViewModel::class.java)

    }

    override fun onDestroy() {
        // Dismissed so no dialog outlives the activity's window.
        progressDialog.dismiss()
        // onDestroy also runs on configuration changes, so the draft saved here is what
        // populateFields reloads afterwards; a failed send also leaves sent false, so its text is
        // kept.
        if (!sent) {
            message?.apply {
                this.email = findViewById<TextInputEditText>(R.id.edt_email).text.toString()
                this.enterprise = findViewById<TextInputEditText>(R.id.edt_company).text.toString()
                this.function = findViewById<TextInputEditText>(R.id.edt_position).text.toString()
                this.message = findViewById<TextInputEditText>(R.id.edt_message).text.toString()
                this.name = findViewById<TextInputEditText>(R.id.edt_name).text.toString()
                this.phone = findViewById<TextInputEditText>(R.id.edt_phone).text.toString()
            }?.apply{
                MessageStore.saveMessage(this@ContactFormActivity, this)
            }
        } else {
            MessageStore.clearMessage(this)
        }
        super.onDestroy()
    }

}
