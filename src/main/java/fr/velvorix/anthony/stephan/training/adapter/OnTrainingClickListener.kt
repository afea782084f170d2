/*
 * Callback interface that hands the clicked Training to its implementer.
 */
package fr.velvorix.anthony.stephan.training.adapter

import fr.velvorix.anthony.stephan.entity.training.Training

interface OnTrainingClickListener {
    fun onTrainingClick(selectedTraining: Training)
}
