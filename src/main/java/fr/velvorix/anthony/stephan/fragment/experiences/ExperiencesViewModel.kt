/*
 * Opens an experience's website in whichever app handles a VIEW intent for its URI.
 */
package fr.velvorix.anthony.stephan.fragment.experiences

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.entity.experience.Experience

class ExperiencesViewModel : ViewModel() {

    fun openWebsite(context: Context, experience: Experience) {
        // An experience without a website does nothing; otherwise the intent is started from the
        // caller's context.
        experience.website
                  ?.let { website ->
                      context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                          setData(Uri.parse(website))
                      })
                  }
    }
}
