/*
 * Header holder that shows a category's label and, when one is set, its icon.
 */
package fr.velvorix.anthony.stephan.skills.adapter2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.cruxlab.sectionedrecyclerview.lib.HeaderViewHolder
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.extension.load
import fr.velvorix.anthony.stephan.entity.Category

class CategoryHeaderViewHolder(itemView: View) : HeaderViewHolder(itemView) {
    /**
     * Both views are looked up once per holder and reused on every bind.
     */
    private val icon : AppCompatImageView = itemView.findViewById(R.id.iv_category_icon)
    private val label : AppCompatTextView = itemView.findViewById(R.id.tv_category_label)

    fun bindCategory(category : Category) {
        this.label.text = category.label
        val iconPath = category.icon
        // With no icon path, the image view is not touched. The isIconUrl flag is passed to load
        // unchanged.
        if (iconPath != null) {
            icon.load(icon.context, iconPath, category.isIconUrl)
        }
    }
}
