package fr.velvorix.anthony.stephan.skills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cruxlab.sectionedrecyclerview.lib.e_2
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.Category
import fr.velvorix.anthony.stephan.entity.interest.Interest

/**
 * Pairs a single category with its list of interests. A click on a row reports that row's interest
 * to onRowClicked.
 */
class InterestAdapter(private val context: Context, private val category: Category, private val interests: List<Interest>, private val onRowClicked: (Interest) -> Unit) : e_2<InterestViewHolder, CategoryViewHolder>(true, true) {

    /**
     * Counts interests only; the category is not included in this number.
     */
    override fun a(): Int {
        return interests.size
    }

    override fun h(holder: CategoryViewHolder?) {
        holder?.bindCategory(category)
    }

    /**
     * Null holders are skipped. Each bind replaces the click listener, so a recycled row reports
     * the interest it currently shows.
     */
    override fun c(holder: InterestViewHolder?, position: Int) {
        if (holder != null) {
            val interest = interests[position]
            holder.bindInterest(interest)

            holder.a.setOnClickListener { onRowClicked(interest) }
        }
    }

    override fun i(group: ViewGroup): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_category, group, false))
    }

    override fun d(group: ViewGroup, viewType: Short): InterestViewHolder {
        return InterestViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_row_leveled, group, false))
    }

}
