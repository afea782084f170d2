package fr.velvorix.anthony.stephan.whoami

import androidx.lifecycle.ViewModel

/**
 * ViewModel associated with [WhoAmIFragment], which holds no state of its own.
 */
class WhoAmIViewModel : ViewModel()
