package fr.velvorix.anthony.stephan.skills.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cruxlab.sectionedrecyclerview.lib.e_2
import fr.velvorix.anthony.stephan.R

/**
 * One adapter per category: the category fills the header, and skills are indexed by row position.
 */
class SkillSectionAdapter(private val context: Context, private val category: fr.velvorix.anthony.stephan.entity.Category, private val skills: List<fr.velvorix.anthony.stephan.entity.skill.Skill>, private val onRowClicked: (skill: fr.velvorix.anthony.stephan.entity.skill.Skill) -> Unit) : e_2<SkillViewHolder, CategoryHeaderViewHolder>(true, true) {

    /**
     * One row per skill.
     */
    override fun a(): Int {
        return skills.size
    }

    override fun h(holder: CategoryHeaderViewHolder?) {
        holder?.bindCategory(category)
    }

    override fun c(holder: SkillViewHolder?, i: Int) {
        // A null holder is skipped. The listener is replaced on every bind, so a recycled row
        // always opens its current skill.
        if (holder != null) {
            val skill = skills[i]
            holder.bindSkill(skill)
            holder.a.setOnClickListener {
                onRowClicked.invoke(skill)
            }
        }
    }

    override fun i(group: ViewGroup?): CategoryHeaderViewHolder {
        val holder = CategoryHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_category, group, false))
        return holder
    }

    /**
     * viewType is ignored; every row uses the same leveled layout.
     */
    override fun d(group: ViewGroup?, viewType: Short): SkillViewHolder {
        val holder = SkillViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_leveled, group, false))
        return holder
    }

}
