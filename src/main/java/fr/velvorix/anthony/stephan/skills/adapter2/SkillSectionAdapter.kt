/*
 * Turns one category and its skills into a list section: one header bound to the category and one
 * leveled row per skill. Row taps are forwarded to the onRowClicked callback.
 */
package fr.velvorix.anthony.stephan.skills.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.Category
import fr.velvorix.anthony.stephan.entity.skill.Skill

class SkillSectionAdapter(private val context: Context, private val category: Category, private val skills: List<Skill>, private val onRowClicked: (skill: Skill) -> Unit) : SectionAdapter<SkillViewHolder, CategoryHeaderViewHolder>(true, true) {

    override fun getItemCount(): Int {
        return skills.size
    }

    override fun onBindHeaderViewHolder(holder: CategoryHeaderViewHolder?) {
        holder?.bindCategory(category)
    }

    /**
     * Null holders are skipped. The click listener is replaced on every bind and captures this
     * position's skill, so a recycled row reports the skill it now shows.
     */
    override fun onBindViewHolder(holder: SkillViewHolder?, position: Int) {
        if (holder != null) {
            val skill = skills[position]
            holder.bindSkill(skill)
            holder.itemView.setOnClickListener {
                onRowClicked.invoke(skill)
            }
        }
    }

    /**
     * The group is passed for layout params, but the view is not attached here; attaching is left
     * to the list.
     */
    override fun onCreateHeaderViewHolder(group: ViewGroup?): CategoryHeaderViewHolder {
        return CategoryHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_category, group, false))
    }

    /**
     * viewType is ignored, so every row uses the same leveled layout.
     */
    override fun onCreateViewHolder(group: ViewGroup?, viewType: Short): SkillViewHolder {
        return SkillViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_leveled, group, false))
    }

}
