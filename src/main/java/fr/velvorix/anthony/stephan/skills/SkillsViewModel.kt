/*
 * Opens a skill's website in whichever app handles a view intent.
 */
package fr.velvorix.anthony.stephan.skills

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import fr.velvorix.anthony.stephan.entity.skill.Skill

class SkillsViewModel : ViewModel() {

    /**
     * Does nothing when the skill has no website. Otherwise it parses the website as a URI and
     * starts an ACTION_VIEW intent from the given context.
     */
    fun openWebsite(context: Context, skill: Skill) {
        if (skill.website == null) return

        val openWebSiteIntent = Intent(Intent.ACTION_VIEW)
        openWebSiteIntent.data = Uri.parse(skill.website)
        context.startActivity(openWebSiteIntent)
    }

}
