/*
 * Lists experiences in a vertical RecyclerView on its pager page. The list is read from the host
 * activity's view model when the base class calls loadContent. Each tapped item comes back through
 * the adapter's listener to this fragment, which passes it with the current context to its own
 * ExperiencesViewModel to open the item's website.
 */
package fr.velvorix.anthony.stephan.fragment.experiences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.helper.Logger
import fr.velvorix.anthony.stephan.entity.experience.Experience
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.ui.experience.ExperienceAdapter
import fr.velvorix.anthony.stephan.ui.experience.ExperienceSelectListener

class ExperiencesFragment : AbstractFragment() {

    override fun getViewModelClass(): Class<ExperiencesViewModel> = ExperiencesViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs the base class for its side effect of creating viewModel; the view it returns
        // is ignored.
        super.onCreateView(inflater, container, savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ExperiencesViewModel::class.java)

        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun loadContent() {
        // No context means the fragment is detached, so nothing is bound.
        val context = context
        if (context != null) {
            val content = fragmentController.viewModel.content.value

            val experiences = content?.experiences

            if (experiences != null) {
                // Each load replaces both the layout manager and the adapter, so a recreated view
                // gets a fresh binding.
                requireView().findViewById<RecyclerView>(R.id.rcv_content).layoutManager = LinearLayoutManager(context)

                requireView()
                    .findViewById<RecyclerView>(R.id.rcv_content)
                    .adapter = ExperienceAdapter(
                                    context     = context,
                                    fragment    = this,
                                    experiences = ArrayList(experiences.experiences),
                                    listener    = object : ExperienceSelectListener {

                                        // The anonymous listener forwards every tap to the
                                        // fragment's private handler.
                                        override fun onExperienceSelected(experience: Experience) =
                                            this@ExperiencesFragment.onExperienceClicked(experience)
                                    }
                                )
            }
        }
    }

    private fun onExperienceClicked(experience: Experience) {
        Logger.logWarning("ExperiencesFragment", "doOnExperienceClicked: $experience")

        // The cast below holds because getViewModelClass names ExperiencesViewModel, the class the
        // base class used to build viewModel.
        this.context?.let { context ->
            (viewModel as ExperiencesViewModel).openWebsite(context, experience)
        }
    }
}
