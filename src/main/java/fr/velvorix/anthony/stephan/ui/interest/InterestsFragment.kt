/*
 * Shows interests grouped under their categories in a sectioned list with pinned headers.
 * loadContent reads both the category list and the interests map from the fragmentController's
 * view model content. It returns without building anything if the context or either of them is
 * missing. Each category that has an entry in the interests map becomes one InterestAdapter
 * section. A tap on an interest goes to this fragment's InterestsViewModel, which opens the
 * interest's website.
 */
package fr.velvorix.anthony.stephan.ui.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cruxlab.sectionedrecyclerview.lib.SectionHeaderLayout
import com.cruxlab.sectionedrecyclerview.lib.SectionDataManager
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.skills.adapter.InterestAdapter

class InterestsFragment : AbstractFragment() {
    /**
     * Casts the inherited viewModel. This works only after onCreateView has stored an
     * InterestsViewModel there, and it throws if the field holds another type.
     */
    private val interestsViewModel: InterestsViewModel
        get() = viewModel as InterestsViewModel

    override fun getViewModelClass(): Class<InterestsViewModel>
        = InterestsViewModel::class.java

    public override fun loadContent() {
        val context = context ?: return
        // The interests are looked up by category key, so a category with no entry in this map
        // gets no section.
        val interests =
            fragmentController.viewModel.content.value?.interests?.interests ?: return
        val interestCategories =
            fragmentController.viewModel.content.value
                ?.interestCategories?.interestCategories
                ?: return

        requireView().findViewById<RecyclerView>(R.id.rcv_content).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(false)
        }

        val sectionedAdapter = SectionDataManager()
        interestCategories.forEach { category ->
            val interestList = interests[category.key] ?: return@forEach
            InterestAdapter(
                context,
                category,
                interestList
            ) { interest ->
                interestsViewModel.openWebsite(context, interest)
            }.also {
                sectionedAdapter.addSection(it, 1.toShort())
                it.setHeaderPinned(true)
            }
        }

        val adapter = sectionedAdapter.adapter
        requireView().findViewById<RecyclerView>(R.id.rcv_content).adapter = adapter
        // The header layout is attached to the same RecyclerView and SectionDataManager after the
        // adapter is set, so it works from the sections just added.
        requireView().findViewById<SectionHeaderLayout>(R.id.section_header_layout)
            .attachTo(requireView()
                .findViewById(R.id.rcv_content),
                sectionedAdapter
            )
    }

    // **********************
    // ANDROID LIFECYCLE
    // **********************

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // interestsViewModel casts this value, so it must be set here before any interest click is
        // handled.
        viewModel = ViewModelProviders.of(this).get(InterestsViewModel::class.java)

        return inflater.inflate(R.layout.fragment_list_headers, container, false)
    }
}
