/*
 * Header holder for a sectioned list that shows a category's label and, when one is set, its icon.
 */
package fr.velvorix.anthony.stephan.skills.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.cruxlab.sectionedrecyclerview.lib.HeaderViewHolder
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.extension.load
import fr.velvorix.anthony.stephan.entity.Category

class CategoryViewHolder(itemView: View) : HeaderViewHolder(itemView)
{
    private val iconView: AppCompatImageView
    private val labelView: AppCompatTextView

    init
    {
        this.iconView = itemView.findViewById<AppCompatImageView>(R.id.iv_category_icon)
        this.labelView = itemView.findViewById<AppCompatTextView>(R.id.tv_category_label)
    }

    fun bindCategory(category: Category)
    {
        this.labelView.text = category.label
        // The icon and its isIconUrl flag are handed to the load extension only when the icon is
        // non-null.
        if (category.icon != null)
        {
            this.iconView.load(this.iconView.context, category.icon, category.isIconUrl)
        }
    }
}
