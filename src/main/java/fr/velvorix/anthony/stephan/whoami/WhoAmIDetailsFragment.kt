/*
 * Shows one detail layout chosen at creation. newInstance stores the layout resource in the
 * arguments under extra.layout.fragment, and onCreateView inflates it.
 * fragment_who_am_i_details_1_1 is used only when there is no arguments bundle.
 */
package fr.velvorix.anthony.stephan.whoami

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.velvorix.anthony.stephan.R
import fr.velvorix.anthony.stephan.framework.widget.ClickableFragment

class WhoAmIDetailsFragment : ClickableFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Does not call the parent implementation.
    }

    /**
     * The cast needs the layout's root to be a ViewGroup, or it throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup
            = inflater.inflate(
                arguments?.getInt("extra.layout.fragment") ?: R.layout.fragment_who_am_i_details_1_1,
                container, false
            ) as ViewGroup

    companion object {

        fun newInstance(layoutRes: Int): ClickableFragment {
            return WhoAmIDetailsFragment().apply {
                arguments = Bundle(1).apply {
                    putInt("extra.layout.fragment", layoutRes)
                }
            }
        }
    }

}
