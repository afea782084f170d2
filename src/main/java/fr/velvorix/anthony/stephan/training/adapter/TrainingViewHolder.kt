/*
 * Holds one training row's views, looked up once when the holder is created, and fills them from a
 * Training in bindTraining. The adapter calls bindTraining on every bind, so each field is
 * overwritten and no value carries over from a recycled row.
 */
package fr.velvorix.anthony.stephan.training.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.extension.load
import fr.velvorix.anthony.stephan.util.extension.setTextHtml
import fr.velvorix.anthony.stephan.util.helper.DateRangeFormatter
import fr.velvorix.anthony.stephan.entity.training.Training

class TrainingViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val logoView: AppCompatImageView = itemView.findViewById(R.id.iv_logo)
    private val logoBackgroundView: AppCompatImageView = itemView.findViewById(R.id.iv_logo_bg)
    private val gradeView: AppCompatTextView = itemView.findViewById(R.id.tv_grade)
    private val labelView: AppCompatTextView = itemView.findViewById(R.id.tv_label)
    private val schoolView: AppCompatTextView = itemView.findViewById(R.id.tv_school)
    private val locationView: AppCompatTextView = itemView.findViewById(R.id.tv_location)
    private val datesView: AppCompatTextView = itemView.findViewById(R.id.tv_dates)
    private val summaryView: AppCompatTextView = itemView.findViewById(R.id.tv_short_summary)

    fun bindTraining(training: Training) {
        // The same logo, with its isLogoUrl flag, goes through the load extension into both the
        // logo view and its background view.
        logoView.load(context, training.logo, training.isLogoUrl)
        logoBackgroundView.load(context, training.logo, training.isLogoUrl)
        gradeView.text = training.grade
        labelView.text = training.label
        schoolView.text = training.schoolName
        locationView.text = training.location
        // Both dates go to DateRangeFormatter together with the context, which returns the single
        // string shown.
        datesView.text = DateRangeFormatter.formatDateRange(context, training.fromDate, training.toDate)
        // Only the summary goes through setTextHtml; the other fields are set as plain text.
        summaryView.setTextHtml(training.shortSummary)
    }
}
