/*
 * Makes the fragment's whole view clickable and forwards each click to the optional ActionListener
 * given through setListener; with no listener set, clicks do nothing.
 */
package fr.velvorix.anthony.stephan.framework.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class ClickableFragment : Fragment(), View.OnClickListener {

    interface ActionListener {
        fun onAction()
    }

    private var listener: ActionListener? = null

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    /**
     * The view exists by this point, so the click handler is attached here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.isClickable = true
        view!!.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        listener?.onAction()
    }
}
