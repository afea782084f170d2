package fr.velvorix.anthony.stephan.fragment.aboutme

import androidx.lifecycle.ViewModel

/**
 * ViewModel associated with [AboutMeFragment]; the page reads its content from the host's view
 * model.
 */
class AboutMeViewModel : ViewModel()
