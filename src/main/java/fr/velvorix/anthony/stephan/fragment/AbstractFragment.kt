package fr.velvorix.anthony.stephan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import fr.velvorix.anthony.stephan.util.helper.Logger
import fr.velvorix.anthony.stephan.usecase.home.HomeActivity

/**
 * Base for pager pages: each page builds its view model when the view is created and fills its
 * content lazily when the page first comes near the selection, then again in each recreated view.
 */
abstract class AbstractFragment : Fragment() {

    protected lateinit var fragmentController: HomeActivity

    protected lateinit var viewModel: ViewModel

    protected abstract fun getViewModelClass(): Class<out ViewModel>

    private var contentLoaded = false

    open fun onSelectedPage(newPageIndex: Int, position: Int) {
        Logger.logDebug(TAG, "onSelectedPage.selectedIndex: $newPageIndex, currentPageIndex: $position")

        // Content is first loaded as soon as the page is the selected one or next to it
        val isInRange = newPageIndex >= position - 1 && newPageIndex <= position + 1

        // With position 3, selected indexes 2, 3 and 4 load content; 1 or 5 do not.
        if (isInRange) {
            Logger.logDebug(TAG, "onSelectedPage.time to load content for page $position")
            // Only the first time: a recreated view is filled again by onViewCreated.
            if (!contentLoaded) {
                loadContent()
                contentLoaded = true
            }
        }
    }

    public open fun loadContent() {}

    public open fun onPageDeselected() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a HomeActivity, otherwise this cast throws ClassCastException.
        fragmentController = activity as HomeActivity
        if (contentLoaded) {
            loadContent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewModelClass = this.getViewModelClass()

        // Scoped to this fragment, so it is set before subclasses inflate their layout.
        this.viewModel = ViewModelProviders.of(this).get(viewModelClass)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private const val TAG = "AbstractFragment"
    }
}
