/*
 * Row holder that shows a skill's label and its level on a HeartProgressBar.
 */
package fr.velvorix.anthony.stephan.skills.adapter2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.cruxlab.sectionedrecyclerview.lib.ItemViewHolder
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.skill.Skill
import fr.velvorix.anthony.stephan.framework.widget.HeartProgressBar

class SkillViewHolder(itemView: View) : ItemViewHolder(itemView) {

    private val labelView : AppCompatTextView = itemView.findViewById(R.id.tv_label)
    private val progressBarView : HeartProgressBar = itemView.findViewById(R.id.heart_progress_bar)

    /**
     * The level is passed straight to the bar's progress, with no scaling or clamping here. Both
     * views are found once, when the holder is built.
     */
    fun bindSkill(skill : Skill) {
        labelView.text = skill.label
        progressBarView.progress = skill.level
    }

}
