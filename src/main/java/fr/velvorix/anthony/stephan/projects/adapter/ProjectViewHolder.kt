/*
 * Binds one project row. It loads the logo into both a foreground and a background view, fills the
 * texts, and manages the row's expand and collapse state. That state lives in the image view's
 * tag. A null tag means the image was never tapped, true means the next tap deploys the row, and
 * false means it is deployed. Rows without an image switch to the no-image constraint set, and
 * their image tap is removed.
 */
package fr.velvorix.anthony.stephan.projects.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.extension.load
import fr.velvorix.anthony.stephan.util.extension.setTextHtml
import fr.velvorix.anthony.stephan.util.helper.DateRangeFormatter
import fr.velvorix.anthony.stephan.entity.project.Project

class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    /**
     * The constraint sets for no-image, collapsed and deployed are applied to this layout.
     */
    private val rootLayout: ConstraintLayout
    private val logoView: AppCompatImageView
    private val logoBackgroundView: AppCompatImageView
    private val nameView: AppCompatTextView
    private val descriptionView: AppCompatTextView
    private val companyView: AppCompatTextView
    private val datesView: AppCompatTextView
    private val summaryView: AppCompatTextView
    private val imageView: AppCompatImageView

    init
    {

        this.rootLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_root)
        this.logoView = itemView.findViewById<AppCompatImageView>(R.id.iv_logo)
        this.logoBackgroundView = itemView.findViewById<AppCompatImageView>(R.id.iv_logo_bg)
        this.nameView = itemView.findViewById<AppCompatTextView>(R.id.tv_name)
        this.descriptionView = itemView.findViewById<AppCompatTextView>(R.id.tv_description)
        this.companyView = itemView.findViewById<AppCompatTextView>(R.id.tv_company)
        this.datesView = itemView.findViewById<AppCompatTextView>(R.id.tv_dates)
        this.summaryView = itemView.findViewById<AppCompatTextView>(R.id.tv_short_summary)
        this.imageView = itemView.findViewById<AppCompatImageView>(R.id.iv_image)
    }

    fun bindProject(project: Project, listener: ContentTransitionListener): AppCompatImageView
    {
        // Display logo
        this.logoView.load(this.logoView.context, project.logo, project.isLogoUrl)
        // The background view shows the same logo as the foreground.
        this.logoBackgroundView.load(this.logoBackgroundView.context, project.logo, project.isLogoUrl)

        // Display texts
        this.nameView.text = project.name
        this.descriptionView.text = project.description
        this.companyView.text = project.company
        // The dates are built from fromDate and toDate by DateRangeFormatter.
        this.datesView.text = DateRangeFormatter.formatDateRange(this.datesView.context, project.fromDate, project.toDate)
        this.summaryView.setTextHtml(project.shortSummary)

        // Display image
        if (TextUtils.isEmpty(project.image))
        {
            // A recycled holder may still carry the previous project's image and tap handler, so
            // both are cleared.
            this.imageView.setImageDrawable(null)
            this.imageView.setOnClickListener(null)

            val constraintSet = ConstraintSet()
            // The constraints are cloned from the no-image layout resource, replacing any
            // collapsed or deployed arrangement.
            constraintSet.clone(this.imageView.context, R.layout.layout_row_project_content_no_image)
            constraintSet.applyTo(this.rootLayout)
            // Marks the row for the collapsed reset below, should this holder next show an image.
            this.imageView.tag = false
        }
        else
        {
            // The !! holds because TextUtils.isEmpty is true for null, so a non-empty image is
            // never null.
            this.imageView.load(this.imageView.context, project.image!!, project.isImageUrl)

            // A false tag means the last tap passed true, or the row showed a project without
            // image. The row is reset to the collapsed constraints and the tag set to true. A null
            // tag is left untouched.
            if (this.imageView.tag != null && !(this.imageView.tag as Boolean))
            {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this.imageView.context, R.layout.layout_row_project_content_collapsed)
                constraintSet.applyTo(this.rootLayout)
                this.imageView.tag = true

            }

            // Example: with a null tag, a tap passes true (deployed) and stores false. The next
            // tap passes false (collapsed) and stores true.
            this.imageView.setOnClickListener { v: View ->
                val showDescription: Boolean = imageView.tag as Boolean? ?: true
                listener.onTransition(this.rootLayout, showDescription)
                this.imageView.tag = !showDescription
            }
        }


        // The image view is returned to the caller; ProjectsAdapter does not use it.
        return this.imageView
    }


}
