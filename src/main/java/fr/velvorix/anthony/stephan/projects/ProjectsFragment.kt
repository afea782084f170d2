/*
 * Shows the project list and opens a project's website when its row is tapped. loadContent reads
 * the shared content from the fragment controller's view model, copies projects.projects into a
 * new ArrayList for ProjectsAdapter, and sends each selection through openProject to
 * ProjectsViewModel.openWebsite. Views are found through a lazily built id-to-view cache, and
 * onDestroyView empties it. findCachedViewById returns null until the fragment has a view, so
 * loadContent depends on onCreateView having run first.
 */
package fr.velvorix.anthony.stephan.projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.util.helper.Logger
import fr.velvorix.anthony.stephan.entity.project.Project
import fr.velvorix.anthony.stephan.fragment.AbstractFragment
import fr.velvorix.anthony.stephan.projects.adapter.ProjectSelectedListener
import fr.velvorix.anthony.stephan.projects.adapter.ProjectsAdapter

class ProjectsFragment : AbstractFragment()
{

    /**
     * Created on the first lookup; maps layout ids to views found under the current root view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cast holds because onCreateView stores a ProjectsViewModel in the inherited viewModel.
     */
    private val projectsViewModel: ProjectsViewModel
        get() = this.viewModel as ProjectsViewModel

    override fun getViewModelClass(): Class<out ViewModel>
    {
        return ProjectsViewModel::class.java
    }

    override fun loadContent()
    {
        val context = this.context
        if (context != null)
        {
            // The content comes from the controller's view model, not this fragment's own. If the
            // context, the content value or its projects is null, the list is left unset.
            val cv = this.fragmentController.viewModel.content.value
            if (cv != null)
            {
                val projects = cv.projects
                if (projects != null)
                {
                    (this.findCachedViewById(R.id.rcv_content) as RecyclerView).setLayoutManager(LinearLayoutManager(context))
                    (this.findCachedViewById(R.id.rcv_content) as RecyclerView).setAdapter(ProjectsAdapter(ArrayList<Project>(projects.projects), object : ProjectSelectedListener
                    {
                        override fun onProjectSelected(project: Project)
                        {
                            this@ProjectsFragment.openProject(project)
                        }
                    }))
                }
            }
        }
    }

    // Looks up a view of the fragment's layout once and keeps it until clearViewCache()
    fun findCachedViewById(viewId: Int): View?
    {
        if (this.viewCache == null)
        {
            this.viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        var view = this.viewCache!![viewId]
        if (view == null)
        {
            // Without a root view, nothing is cached and null is returned.
            val root = this.view ?: return null
            view = root.findViewById(viewId)
            this.viewCache!![viewId] = view
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view model is assigned here, before the layout is inflated and before
        // projectsViewModel is read.
        this.viewModel = ViewModelProviders.of(this).get<ProjectsViewModel>(ProjectsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Emptying the cache stops views of the destroyed hierarchy from being returned once the
        // view is recreated.
        this.clearViewCache()
    }

    private fun openProject(project: Project)
    {
        Logger.logWarning(ProjectsFragment.TAG, "doOnProjectClicked: " + project)
        val context = this.context
        if (context != null)
        {
            // Projects without a website are ignored inside openWebsite.
            this.projectsViewModel.openWebsite(context, project)
        }
    }

    fun clearViewCache()
    {
        this.viewCache?.clear()
    }

    companion object
    {

        private const val TAG = "ProjectsFragment"
    }
}
