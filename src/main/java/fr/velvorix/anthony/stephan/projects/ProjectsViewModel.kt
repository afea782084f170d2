/*
 * Opens a project's website through an ACTION_VIEW intent for its URL, and does nothing when the
 * website is null.
 */
package fr.velvorix.anthony.stephan.projects

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.entity.project.Project

class ProjectsViewModel : ViewModel()
{

    fun openWebsite(context: Context, project: Project)
    {
        if (project.website != null)
        {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(project.website)
            context.startActivity(browserIntent)
        }
    }

}
