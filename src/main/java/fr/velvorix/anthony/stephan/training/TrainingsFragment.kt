/*
 * Shows the trainings from the shared content as a vertical list, and opens a training's website
 * when its row is tapped. loadContent installs a TrainingAdapter whose TrainingSelectionListener
 * sends taps to doOnTrainingClicked, which passes them to this fragment's TrainingViewModel.
 * onCreateView fetches that view model, so a tap must not reach trainingViewModel before
 * onCreateView has run.
 */
package fr.velvorix.anthony.stephan.training

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.helper.Logger
import fr.velvorix.anthony.stephan.entity.training.Training
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.training.adapter.OnTrainingClickListener
import fr.velvorix.anthony.stephan.training.adapter.TrainingAdapter

class TrainingsFragment : AbstractFragment() {

    override fun getViewModelClass(): Class<TrainingViewModel> = TrainingViewModel::class.java

    /**
     * Casts the base class's viewModel, which onCreateView sets to a TrainingViewModel.
     */
    private val trainingViewModel: TrainingViewModel
        get() = viewModel as TrainingViewModel

    private fun doOnTrainingClicked(selectedTraining: Training) {
        Logger.logDebug(TAG, "doOnTrainingClicked: $selectedTraining")
        // A detached fragment has no context, so the tap is ignored.
        context?.apply {
            trainingViewModel.openWebsite(this, selectedTraining)
        }
    }

    /**
     * A nested class, not an inner one, so it holds the fragment explicitly; Kotlin still lets it
     * call the private doOnTrainingClicked.
     */
    class TrainingSelectionListener(private val context: Context, private val fragment: TrainingsFragment) : OnTrainingClickListener {
        override fun onTrainingClick(selectedTraining: Training) {
            fragment.doOnTrainingClicked(selectedTraining)
        }
    }

    override fun loadContent() {
        // Nothing is shown when there is no context or the content has no value yet; the trainings
        // are copied into a new ArrayList for the adapter.
        context?.let { context ->
            fragmentController.viewModel.content.value?.trainings?.apply {
                requireView().findViewById<RecyclerView>(R.id.rcv_content).layoutManager = LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.rcv_content).adapter = TrainingAdapter(
                    context,
                    ArrayList(this.trainings),
                    TrainingSelectionListener(context, this@TrainingsFragment)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_list, container, false)
        // Scoped to this fragment, so the view model lasts as long as the fragment rather than the
        // activity.
        viewModel = ViewModelProviders.of(this).get(TrainingViewModel::class.java)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "TrainingsFragment"
    }
}
