/*
 * Item row holder for an interest that shows its label and sets a HeartProgressBar's progress from
 * the interest's level.
 */
package fr.velvorix.anthony.stephan.skills.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.cruxlab.sectionedrecyclerview.lib.ItemViewHolder
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.interest.Interest
import fr.velvorix.anthony.stephan.framework.widget.HeartProgressBar

class InterestViewHolder(itemView: View) : ItemViewHolder(itemView)
{
    private val labelView: AppCompatTextView
    private val progressBar: HeartProgressBar

    init
    {
        this.labelView = itemView.findViewById<AppCompatTextView>(R.id.tv_label)
        this.progressBar = itemView.findViewById<HeartProgressBar>(R.id.heart_progress_bar)
    }

    fun bindInterest(interests: Interest)
    {
        this.labelView.text = interests.label
        // The level is assigned as progress without any scaling.
        this.progressBar.progress = interests.level
    }
}
