/*
 * Callback that gets a ConstraintLayout and whether its description should be shown.
 */
package fr.velvorix.anthony.stephan.projects.adapter

import androidx.constraintlayout.widget.ConstraintLayout

interface ContentTransitionListener {
    fun onTransition(constraintLayout: ConstraintLayout, showDescription: Boolean)
}
