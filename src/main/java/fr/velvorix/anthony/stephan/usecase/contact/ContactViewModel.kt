/*
 * Turns contact actions into intents started on the given context and runs CV downloads, handing
 * the finished file back through pdfFile. The fragment observes pdfFile, opens the file with
 * openPdf and then resets the value to null. openDownloadedCv reuses openPdf for a CV already in
 * the app's external files directory.
 */
package fr.velvorix.anthony.stephan.usecase.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.data.repository.CvDownloader
import fr.velvorix.anthony.stephan.data.source.firestore.MessageFirestore
import fr.velvorix.anthony.stephan.entity.message.Message
import fr.velvorix.anthony.stephan.usecase.about.AboutActivity
import java.io.File

class ContactViewModel : ViewModel() {

    /**
     * Holds a downloaded CV waiting to be opened; null means none is pending.
     */
    val pdfFile = MutableLiveData<File?>()

    fun dialPhone(context: Context) {
        val string: String = context.getString(R.string.contact_phonenb_link)
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        context.startActivity(
            Intent.createChooser(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", string, null)),
                context.getString(R.string.contact_by_phone)))
    }

    fun downloadCv(context: Context, fileFolder: String?, filename: String) {
        // A new downloader is made on each call, and completion arrives through DownloadCallback.
        CvDownloader(context).download(fileFolder, filename, DownloadCallback())
    }

    fun openPdf(context: Context, file: File) {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // in a path it shares, or getUriForFile throws IllegalArgumentException.
        val uri: Uri = FileProvider.getUriForFile(context, "fr.velvorix.sample.provider", file)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Lets the PDF viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/pdf")
        context.startActivity(intent)
    }

    fun openDownloadedCv(context: Context, filename: String): Boolean {
        // Looks only at the root of the app-specific external files directory, under this exact
        // name.
        val file = File(context.getExternalFilesDir(null), filename)
        return if (file.exists()) {
            openPdf(context, file)
            true
        } else {
            false
        }
    }

    fun sendEmail(context: Context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.contact_gmail_link), null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_mail_default_subject))
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.contact_by_email)))
    }

    fun openAbout(
        context: Context
    ) {
        val intent = Intent(context, AboutActivity::class.java)
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun openLink(context: Context, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        context.startActivity(intent)
    }

    /**
     * Matches the platform's address pattern against the whole string, so an empty string is
     * invalid.
     */
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Saves the message under its id in the "messages" collection; the callback tells whether it was
     * stored.
     */
    fun sendMessage(context: Context, message: Message, onMessageSent: (Boolean) -> Unit) {
        MessageFirestore(context).saveMessage(message, onMessageSent)
    }

    fun openContactForm(context: Context) {
        context.startActivity(Intent(context, ContactFormActivity::class.java))
    }

    /**
     * Inner, so it can reach this view model's pdfFile; it is passed to the downloader as its
     * (File) -> Unit callback.
     */
    inner class DownloadCallback : Function1<File, Unit> {
        override fun invoke(file: File) {
            onFileReady(file)
        }
        private fun onFileReady(file: File) {
            // postValue can be called from any thread and delivers on the main thread; if several
            // posts come before delivery, only the last file is delivered.
            pdfFile.postValue(file)
        }
    }
}
