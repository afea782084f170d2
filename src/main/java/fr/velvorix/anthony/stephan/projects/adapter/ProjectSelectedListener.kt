/*
 * Callback interface that hands a chosen Project to its implementer.
 */
package fr.velvorix.anthony.stephan.projects.adapter

import fr.velvorix.anthony.stephan.entity.project.Project

interface ProjectSelectedListener {
    fun onProjectSelected(project: Project)
}
