/*
 * Handles the interest list's click action by starting a view intent for the interest's website
 * address.
 */
package fr.velvorix.anthony.stephan.ui.interest

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.entity.interest.Interest

class InterestsViewModel : ViewModel() {
    // **************************
    // PUBLIC METHODS
    // **************************

    /**
     * Opens the website of the interest.
     */
    fun openWebsite(context: Context, interest: Interest) {
        // A null website starts nothing. A non-null value is parsed as it stands, with no check of
        // its format.
        interest.website
            ?.let {
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(it)
                })
            }
    }
}
