/*
 * Renders the about-me pager page. Its layout holds a WebView showing the description as styled
 * HTML, a floating button that switches the host's tab, and a header image that zooms endlessly.
 * The text comes from the host activity's view model, not this page's own, so loadContent draws
 * nothing until the host has published data. The base class calls loadContent on first page
 * selection and again from each recreated view, before setupViews runs.
 */
package fr.velvorix.anthony.stephan.fragment.aboutme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.helper.HtmlTemplates.wrapInStyledHtml
import fr.velvorix.anthony.stephan.fragment.AbstractFragment

class AboutMeFragment : AbstractFragment() {

    override fun getViewModelClass(): Class<AboutMeViewModel> = AboutMeViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun loadContent() {
        // The local copy lets the null check smart-cast; a detached fragment has no context and
        // skips loading entirely.
        val context = context
        if (context != null) {
            val data = fragmentController
                            .viewModel
                            .content
                            .value

            // A null value in the host's live data, or a missing aboutMe section, leaves the
            // WebView untouched.
            val aboutMe = data?.aboutMe

            if (aboutMe != null) {
                val content = fragmentController.getString(R.string.about_me_content, aboutMe.description)
                val mimeType = "text/html"
                val wrappedHtmlContent = wrapInStyledHtml(context, content)

                requireView().findViewById<WebView>(R.id.webView)
                    .loadDataWithBaseURL(null, wrappedHtmlContent, mimeType, "utf-8", "about:blank")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This call matters only for its side effect, since the base class builds viewModel there;
        // its returned view is discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_about_me, container, false)
    }

    private fun setupViews() {
        requireView().findViewById<FloatingActionButton>(R.id.floatingActionButton)
                     .apply {
                         this.bringToFront()

                         this.setOnClickListener {
                             fragmentController.selectTab(7, false)
                         }
                     }

        requireView().findViewById<AppCompatImageView>(R.id.imageView_material_image)
                     .run(this::startZoomAnimation)
    }

    /**
     * The pivot is the horizontal centre and the bottom edge, so the image grows upward and
     * sideways: from 1.0 to 1.15 over 7 s, back to 1.0 over the next 7 s, without end.
     */
    private fun startZoomAnimation(view: View) =
        ScaleAnimation(
            1f, 1.15f, // from scaleX to 1.15 times the original size
            1f, 1.15f, // from scaleY to 1.15 times the original size
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            this.duration = 7_000
            this.fillAfter = true // Leave the last view of the animation
            this.interpolator = AccelerateDecelerateInterpolator()
            this.repeatMode = Animation.REVERSE // After the animation ends, repeat the sequence backwards
            this.repeatCount = Animation.INFINITE
            view.animation = this
            this.start()
        }
}
