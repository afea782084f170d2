/*
 * Callback interface that hands a selected Experience to its implementer.
 */
package fr.velvorix.anthony.stephan.ui.experience

import fr.velvorix.anthony.stephan.entity.experience.Experience

interface ExperienceSelectListener {
    fun onExperienceSelected(experience: Experience)
}
