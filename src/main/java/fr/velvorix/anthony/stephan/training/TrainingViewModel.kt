/*
 * Opens a training's website by starting an ACTION_VIEW intent for its URL from the given context;
 * a training without a website does nothing.
 */
package fr.velvorix.anthony.stephan.training

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.entity.training.Training

class TrainingViewModel : ViewModel() {

    fun openWebsite(context: Context, selectedTraining: Training) {
        selectedTraining.website?.apply {
            val intentUrl = Intent(Intent.ACTION_VIEW, Uri.parse(this))
            context.startActivity(intentUrl)
        }
    }
}
