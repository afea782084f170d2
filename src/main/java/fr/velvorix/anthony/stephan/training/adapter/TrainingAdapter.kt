/*
 * Backs a RecyclerView of trainings. Each row gets a TrainingViewHolder inflated from
 * layout_row_training and is bound to the training at its position. When a listener was given, the
 * row also gets a click handler that passes that training to it.
 */
package fr.velvorix.anthony.stephan.training.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.entity.training.Training

class TrainingAdapter(
    private val context: Context, private val trainings: ArrayList<Training>,
    private val listener: OnTrainingClickListener?
) : RecyclerView.Adapter<TrainingViewHolder>() {

    private class ItemClickListener(
        private val listener: OnTrainingClickListener,
        private val holder: TrainingViewHolder, private val training: Training
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onTrainingClick(training)
        }
    }

    /**
     * Holders are recycled, so the click handler is rebuilt on each bind to carry the training now
     * at this position.
     */
    override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
        with(trainings[position]) {
            holder.bindTraining(this)
            if (listener != null) {
                holder.itemView.setOnClickListener(ItemClickListener(listener, holder, this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder
        = TrainingViewHolder(context, LayoutInflater.from(context).inflate(
            R.layout.layout_row_training, parent, false)
    )

    override fun getItemCount(): Int = trainings.size

}
