/*
 * Shows skills grouped by category in a list whose section headers stay pinned. onCreateView sets
 * up this fragment's view model and inflates the layout. Later, loadContent reads the skills and
 * categories from the controller's shared view model. It builds one SkillSectionAdapter per
 * category and registers each with a SectionDataManager, whose adapter feeds both the RecyclerView
 * and the header layout. Tapping a row goes to SkillsViewModel.openWebsite.
 */
package fr.velvorix.anthony.stephan.skills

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
import fr.velvorix.anthony.stephan.entity.skill.Skill
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.skills.adapter2.SkillSectionAdapter

class SkillsFragment : AbstractFragment() {

    /**
     * Casts the inherited viewModel, so it only works once onCreateView has assigned it. It is
     * evaluated on every access, so the click lambda reads it at tap time.
     */
    private val skillsViewModel : SkillsViewModel
        get() = viewModel as SkillsViewModel


    override fun getViewModelClass(): Class<SkillsViewModel>
        = SkillsViewModel::class.java



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Assigned here so the cast in skillsViewModel succeeds later.
        viewModel = ViewModelProviders.of(this)[SkillsViewModel::class.java]

        return inflater.inflate(R.layout.fragment_list_headers, container, false)

    }


    override fun loadContent() {
        // Nothing is built if the fragment is detached or either list is missing. The view must
        // already exist, because it is read with !!.
        val ctx = context ?: return

        val flatSkills = fragmentController.viewModel.content.value?.skills?.skills ?: return
        val categories = fragmentController.viewModel.content.value?.skillCategories?.skillCategories ?: return

        view!!.findViewById<RecyclerView>(R.id.rcv_content).layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rcv_content).setHasFixedSize(false)

        val sectionMainAdapter = SectionDataManager()

        for (category in categories) {
            // Skills are looked up by the category's key. A category with no entry gets no
            // section, and sections keep the order of the categories.
            val localFlatSkills : List<Skill> = flatSkills.get(category.key) ?: continue
            val adapter = SkillSectionAdapter(ctx, category, localFlatSkills) {
                skillsViewModel.openWebsite(ctx, it)
            }
            // registers the section with view type 1
            sectionMainAdapter.addSection(adapter, 1)
            // Keeps this section's header at the top while its rows scroll.
            adapter.setHeaderPinned(true)
        }

        view!!.findViewById<RecyclerView>(R.id.rcv_content).adapter = sectionMainAdapter.adapter
        // Attached after the adapter is set, using the same manager that built that adapter.
        view!!.findViewById<SectionHeaderLayout>(R.id.section_header_layout).attachTo(view!!.findViewById<RecyclerView>(R.id.rcv_content), sectionMainAdapter)
    }

}
