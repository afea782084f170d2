/*
 * Adapts a list of projects to rows inflated from layout_row_project. Each bind gives the holder a
 * listener that animates the row between the collapsed and deployed constraint sets. A tap on the
 * whole row goes to the optional ProjectSelectedListener.
 */
package fr.velvorix.anthony.stephan.projects.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.project.Project

class ProjectsAdapter(private val projects: ArrayList<Project>, private val listener: ProjectSelectedListener?) : RecyclerView.Adapter<ProjectViewHolder>()
{

    override fun getItemCount(): Int
    {
        return this.projects.size
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int)
    {
        val project = this.projects[position]
        // A new transition listener is created on each bind and forwards to applyRowConstraints.
        holder.bindProject(project, object : ContentTransitionListener
        {
            override fun onTransition(constraintLayout: ConstraintLayout, showDescription: Boolean)
            {
                this@ProjectsAdapter.applyRowConstraints(constraintLayout, showDescription)
            }
        })
        if (this.listener != null)
        {
            // The lambda captures this bind's project, so a recycled row reports its current
            // project.
            holder.itemView.setOnClickListener { listener.onProjectSelected(project) }
        }
    }

    /**
     * Both sets are cloned from layout resources on every call. beginDelayedTransition runs before
     * applyTo so the change animates. A true value applies the deployed set, false the collapsed
     * set.
     */
    private fun applyRowConstraints(layout: ConstraintLayout, showDescription: Boolean)
    {
        val constraintSetDescription = ConstraintSet()
        constraintSetDescription.clone(layout.context, R.layout.layout_row_project_content_collapsed)

        val constraintSetImage = ConstraintSet()
        constraintSetImage.clone(layout.context, R.layout.layout_row_project_content_deployed)

        TransitionManager.beginDelayedTransition(layout)
        if (showDescription)
        {
            constraintSetImage.applyTo(layout)
        }
        else
        {
            constraintSetDescription.applyTo(layout)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder
    {
        return ProjectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_row_project, parent, false))
    }
}
