/*
 * Supplies one section of a sectioned recycler list: a category header followed by one row per
 * interest. Both kinds of row are inflated with the given context. Tapping a row passes its
 * interest to onRowClicked.
 */
package fr.velvorix.anthony.stephan.skills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.Category
import fr.velvorix.anthony.stephan.entity.interest.Interest

class InterestAdapter(private val context: Context, private val category: Category, private val interests: List<Interest>, private val onRowClicked: (Interest) -> Unit) : SectionAdapter<InterestViewHolder, CategoryViewHolder>(true, true) {

    override fun getItemCount(): Int {
        return interests.size
    }

    override fun onBindHeaderViewHolder(holder: CategoryViewHolder?) {
        // A null holder is skipped.
        holder?.bindCategory(category)
    }

    override fun onBindViewHolder(holder: InterestViewHolder?, position: Int) {
        if (holder != null) {
            val interest = interests[position]
            holder.bindInterest(interest)

            // The lambda captures this position's interest, so a recycled row reports its current
            // interest.
            holder.itemView.setOnClickListener { onRowClicked(interest) }
        }
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_category, group, false))
    }

    /**
     * viewType is ignored; every item row uses layout_row_leveled.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Short): InterestViewHolder {
        return InterestViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_leveled, group, false))
    }

}
