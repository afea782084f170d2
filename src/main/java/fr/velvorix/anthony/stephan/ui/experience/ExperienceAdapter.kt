/*
 * Supplies a RecyclerView with one row per Experience in the given list, inflating the row layout
 * and handing each item to an ExperienceViewHolder to fill. A tap on a row is passed with that
 * row's item to the optional listener. When the listener is null, no click handler is set. The
 * attach and detach callbacks tell the holder to add or remove its map fragment, so a map is
 * hosted only while its row is attached to the window.
 */
package fr.velvorix.anthony.stephan.ui.experience

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.experience.Experience

class ExperienceAdapter(
    private val context: Context,
    private val fragment: Fragment,
    private val experiences: ArrayList<Experience>,
    private val listener: ExperienceSelectListener?
) : RecyclerView.Adapter<ExperienceViewHolder>() {

    override fun getItemCount(): Int {
        return experiences.size
    }

    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        val experience = experiences[position]

        holder.bind(experience)

        // The handler is set again on every bind because the closure captures this position's
        // item. A recycled holder would otherwise report the item it showed before.
        listener?.let { experienceSelectListener ->
            holder.itemView.setOnClickListener {
                experienceSelectListener.onExperienceSelected(experience)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_row_experience, parent, false)

        return ExperienceViewHolder.newInstance(context, fragment, view)
    }

    override fun onViewAttachedToWindow(holder: ExperienceViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attachMap()
    }

    override fun onViewDetachedFromWindow(holder: ExperienceViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detachMap()
    }
}
