/*
 * Shows contact details and links. Each contact channel's label and icon open the same intent, and
 * a CV button opens the saved CV or asks before downloading it. Six icons flip in a timed wave
 * while a header image pulses. A download flows one way: startDownload shows a progress dialog
 * held in dialog, the view model posts the file to pdfFile, and the observer set in onStart closes
 * that dialog and opens the PDF. The listeners, flips and content binding all look views up with
 * requireView, so they need the view to exist.
 */
package fr.velvorix.anthony.stephan.usecase.contact

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.framework.widget.FlipImageView
import java.io.File

class ContactFragment : AbstractFragment() {

    /**
     * Holds whichever dialog is showing, the download question or the progress dialog, so the
     * pdfFile observer can cancel it when the file arrives.
     */
    private var dialog : AlertDialog? = null

    /**
     * Filled by bindFlipImages, whose order sets the order in which ImageFlipper flips the icons.
     */
    private val flipImageViews = arrayOfNulls<FlipImageView>(6)
    /**
     * Bound to the main looper, so each flip runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared runnable, so removeCallbacks with it clears every pending flip at once.
     */
    private val flipRunnable = ImageFlipper()

    /**
     * Casts the base class's viewModel, which fails with ClassCastException if it is not the class
     * named by getViewModelClass.
     */
    private val contactViewModel: ContactViewModel
        get() = viewModel as ContactViewModel

    // CV
    override fun getViewModelClass() = ContactViewModel::class.java

    /**
     * Opens the CV file already on disk if present; otherwise asks before downloading it. Does
     * nothing until the CV content and its file name are loaded.
     */
    private fun showDownloadPrompt() {
        val content = fragmentController.viewModel.content.value
        val aboutMe = content?.aboutMe
        val cvFileName = aboutMe?.cvFileName ?: return
        // A true result means the saved CV was found and already opened, so no prompt is needed.
        if (!contactViewModel.openDownloadedCv(requireContext(), cvFileName)) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.dialog_ask_download_cv_title))
            builder.setMessage(getString(R.string.dialog_ask_download_cv_message))
            builder.setPositiveButton(getString(android.R.string.yes)) { dialog, which ->
                startDownload()
            }
            builder.setNegativeButton(getString(android.R.string.no), null)
            builder.setCancelable(true)
            dialog = builder.create()
            dialog!!.show()
        }
    }

    private fun startDownload() {
        val content = fragmentController.viewModel.content.value
        val aboutMe = content?.aboutMe
        val cvFileFolder = aboutMe?.cvFileFolder
        val cvFileName = aboutMe?.cvFileName
        // Replaces the prompt in dialog and cannot be dismissed by the user; it stays until the
        // pdfFile observer cancels it.
        dialog = ProgressDialog.show(
            context,
            getString(R.string.dialog_download_cv_title),
            getString(R.string.dialog_download_cv_message)
        )
        dialog!!.setCancelable(false)
        // The file comes back asynchronously through pdfFile, not as a return value.
        contactViewModel.downloadCv(requireContext(), cvFileFolder, cvFileName!!)
    }

    override fun onStart(){
        super.onStart()
        // observe takes a LifecycleOwner, so delivery follows fragmentController's lifecycle
        // rather than the view's.
        contactViewModel.pdfFile.observe(fragmentController, object : Observer<File?> {
            override fun onChanged(file: File?) {
                dialog?.cancel()
                if (file != null) {
                    contactViewModel.openPdf(requireContext(), file)
                    // Clearing the value stops a later observer from opening the same file again;
                    // the null it delivers only cancels the dialog again.
                    contactViewModel.pdfFile.postValue(null)
                }
            }
        })
    }

    // ANIMATION
    // Flips the images one after another, then waits before starting the next round
    private inner class ImageFlipper : Runnable {
        /**
         * Position of the next icon to flip, from 0 to 5.
         */
        private var index: Int = 0
        private val count: Int = 6
        override fun run() {
            // Drops any pending post of itself, so only one chain of flips runs.
            handler.removeCallbacks(flipRunnable)
            // A slot that is still null is skipped but still advances the index.
            val iv: FlipImageView? = flipImageViews[index]
            iv?.flip()
            index++
            var delay = 5000L
            // Example: after scheduleFlip's 5 s wait the icons flip at 5000, 5050, 5100, 5150,
            // 5200 and 5250 ms; the sixth flip resets index to 0, so the next round starts at
            // 10250 ms.
            if (index >= count) {
                index = 0
            } else {
                delay = 50L
            }
            handler.postDelayed(flipRunnable, delay)
        }
    }

    private fun bindFlipImages() {
        flipImageViews[0] = requireView().findViewById(R.id.iv_gplay)
        flipImageViews[1] = requireView().findViewById(R.id.iv_viadeo)
        flipImageViews[2] = requireView().findViewById(R.id.iv_linkedin)
        flipImageViews[3] = requireView().findViewById(R.id.iv_contact)
        flipImageViews[4] = requireView().findViewById(R.id.iv_phone)
        flipImageViews[5] = requireView().findViewById(R.id.iv_email)
    }

    private fun scheduleFlip() {
        // The first round starts 5 s after the view is created.
        handler.postDelayed(flipRunnable, 5000L)
    }

    private fun setupClickListeners() {
        // Each channel shares one listener between its label and its icon.
        val email = View.OnClickListener { contactViewModel.sendEmail(requireContext()) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_email).setOnClickListener(email)
        requireView().findViewById<FlipImageView>(R.id.iv_email).setOnClickListener(email)

        val phone = View.OnClickListener { contactViewModel.dialPhone(requireContext()) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_phone).setOnClickListener(phone)
        requireView().findViewById<FlipImageView>(R.id.iv_phone).setOnClickListener(phone)

        val form = View.OnClickListener { contactViewModel.openContactForm(requireContext()) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_contact).setOnClickListener(form)
        requireView().findViewById<FlipImageView>(R.id.iv_contact).setOnClickListener(form)

        val linkedin = View.OnClickListener { contactViewModel.openLink(requireContext(),getString(R.string.contact_linkedin_link)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_linkedin).setOnClickListener(linkedin)
        requireView().findViewById<FlipImageView>(R.id.iv_linkedin).setOnClickListener(linkedin)

        val viadeo = View.OnClickListener { contactViewModel.openLink(requireContext(),getString(R.string.contact_viadeo_link)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_viadeo).setOnClickListener(viadeo)
        requireView().findViewById<FlipImageView>(R.id.iv_viadeo).setOnClickListener(viadeo)

        val gplay = View.OnClickListener { contactViewModel.openLink(requireContext(),getString(R.string.contact_gplay_link)) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_gplay).setOnClickListener(gplay)
        requireView().findViewById<FlipImageView>(R.id.iv_gplay).setOnClickListener(gplay)

        requireView().findViewById<FloatingActionButton>(R.id.fab_about).setOnClickListener {
            contactViewModel.openAbout(context = requireContext())
        }
        requireView().findViewById<FloatingActionButton>(R.id.fab_cv).setOnClickListener {
            showDownloadPrompt()
        }
    }

    private fun startPulse(view: View): ScaleAnimation {
        // Scales from 100% to 115% around the horizontal center and bottom edge of the view, so
        // the image grows upward.
        val pulseAnimation =
            ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
        pulseAnimation.duration = 7000L
        pulseAnimation.fillAfter = true
        pulseAnimation.interpolator = AccelerateDecelerateInterpolator()
        // With REVERSE and INFINITE the image grows over 7 s and shrinks over 7 s, without end;
        // fillAfter keeps the last frame if the animation stops.
        pulseAnimation.repeatMode = Animation.REVERSE
        pulseAnimation.repeatCount = Animation.INFINITE
        view.animation = pulseAnimation
        pulseAnimation.start()
        return pulseAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the layout, so requireView finds the views each
        // step looks up.
        setupClickListeners()
        bindFlipImages()
        scheduleFlip()
        startPulse(requireView().findViewById<AppCompatImageView>(R.id.imageView1))
    }

    override fun onDestroyView() {
        // The rounds stop with the view; onViewCreated schedules them again for a new one.
        handler.removeCallbacks(flipRunnable)
        super.onDestroyView()
    }

    override fun loadContent() {
        // Does nothing when detached or before the aboutMe content is loaded.
        context?.let{ ctx ->
            val content = fragmentController.viewModel.content.value
            val aboutMe = content?.aboutMe
            aboutMe?.let{
                val icon = requireView().findViewById<AppCompatImageView>(R.id.iv_available)
                // A true available value selects the yes icon tinted green; otherwise the no icon
                // is tinted red.
                icon.setImageDrawable(AppCompatResources.getDrawable(ctx, if (aboutMe.available) R.drawable.ic_yes else R.drawable.ic_no))
                icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, if (aboutMe.available) R.color.color_green  else R.color.color_red ))
                requireView().findViewById<AppCompatTextView>(R.id.tv_current_position).text = aboutMe.currentPosition
                requireView().findViewById<AppCompatTextView>(R.id.tv_status).text = aboutMe.status
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false leaves attaching to the fragment system, so the view is not added to
        // container twice.
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }
}
