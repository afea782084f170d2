/*
 * Builds one CVContent on the IO dispatcher by querying six repositories, then publishes it
 * through content. It also drives a loading flag that stays true for at least
 * APPROXIMATION_CONTENT_LOADING milliseconds. The sequence is: true is posted, the repositories
 * are read, the content is posted, the remaining time is waited out, and false is posted. Both
 * LiveData fields are exposed as mutable, and HomeActivity writes null into loading after it
 * handles each value.
 */
package fr.velvorix.anthony.stephan.usecase.home

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velvorix.anthony.stephan.data.repository.AboutMeRepository
import fr.velvorix.anthony.stephan.data.repository.ExperiencesRepository
import fr.velvorix.anthony.stephan.data.repository.InterestsRepository
import fr.velvorix.anthony.stephan.data.repository.ProjectsRepository
import fr.velvorix.anthony.stephan.data.repository.SkillsRepository
import fr.velvorix.anthony.stephan.data.repository.TrainingsRepository
import fr.velvorix.anthony.stephan.entity.CVContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel associated with [HomeActivity].
 */
class HomeViewModel : ViewModel() {

    companion object {

        /**
         * Minimum duration, in milliseconds, of the loading state.
         */
        const val APPROXIMATION_CONTENT_LOADING = 5_000
    }

    /**
     * Different screens content.
     */
    private val contentLiveData = MutableLiveData<CVContent>()

    /**
     * Content loading status.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Content of differents screens given by a repository.
     */
    val content: MutableLiveData<CVContent>
            get() = contentLiveData

    /**
     * Getter on [loadingLiveData].
     */
    val loading: MutableLiveData<Boolean>
        get() = loadingLiveData

    /**
     * Loads each screen content asynchronously.
     *
     * @param context Context used by the repositories
     * @return Job
     */
    fun loadContent(context: Context): Job = CoroutineScope(Dispatchers.IO).launch {
        // Once content has been posted, later calls (one per activity start) do nothing and post
        // no loading state.
        if (contentLiveData.value == null) {
            loadingLiveData.postValue(true)

            // Start time used to work out how much of the minimum loading time is left.
            val nowLoading = System.currentTimeMillis()
            val content = CVContent()

            content.aboutMe = AboutMeRepository(context).getAboutMe()
            content.experiences = ExperiencesRepository(context).getExperiences()
            content.trainings = TrainingsRepository(context).getTrainings()
            content.projects = ProjectsRepository(context).getProjects()

            SkillsRepository(context).also { repository ->
                content.skills = repository.getSkills()
                content.skillCategories = repository.getSkillCategories()
            }

            InterestsRepository(context).also { repository ->
                content.interests = repository.getInterests()
                content.interestCategories = repository.getInterestCategories()
            }

            // Content is posted before the wait, so screens can fill in while the overlay is still
            // shown.
            contentLiveData.postValue(content)

            ((APPROXIMATION_CONTENT_LOADING - (System.currentTimeMillis() - nowLoading)))
                .takeIf { it > 0L }
                ?.also { delay(it) }

            // For example, if reading took 1,200 ms, the code waits 5,000 − 1,200 = 3,800 ms
            // before posting false. If reading took 6,000 ms, the result is negative and there is
            // no delay.
            loadingLiveData.postValue(false)
        }
    }
}
