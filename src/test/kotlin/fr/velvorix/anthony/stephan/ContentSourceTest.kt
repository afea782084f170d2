/*
 * Checks that the CV content loaded by the home view model matches fixed expectations under each
 * value of the source_type setting. load builds a fresh HomeViewModel and hands it the application
 * context wrapped by withSource, so that reading R.string.source_type yields the chosen
 * SourceType's name. It then runs the main looper until content is non-null. summary flattens that
 * content into one list of eight values, so each test is a single equality. The Firestore test
 * first writes its documents into the "v1" collection, then expects their values where present and
 * the local values elsewhere.
 */
package fr.velvorix.anthony.stephan

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.entity.CVContent
import fr.velvorix.anthony.stephan.usecase.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentSourceTest {

    /**
     * Loading is asynchronous. Launcher.idleUntil sleeps and idles the main looper in turns for up
     * to 15 seconds, so a load that never ends fails with "Timed out waiting" instead of hanging.
     * The !! holds because that loop only returns once value is non-null.
     */
    private fun load(source: SourceType): CVContent {
        val viewModel = HomeViewModel()
        viewModel.loadContent(withSource(RuntimeEnvironment.getApplication(), source))
        Launcher.idleUntil { viewModel.content.value != null }
        return viewModel.content.value!!
    }

    /**
     * Each section is reduced to its identifying labels. The safe calls turn an absent section
     * into a null entry rather than an exception, so the mismatch shows which section is missing.
     * Skills and interests keep their map keys, so the category each label is filed under is
     * compared too.
     */
    private fun summary(content: CVContent) = listOf(
        content.aboutMe?.cvFileName,
        content.experiences?.experiences?.map { it.company },
        content.trainings?.trainings?.map { it.label },
        content.projects?.projects?.map { it.name },
        content.skillCategories?.skillCategories?.map { it.key },
        content.skills?.skills?.mapValues { (_, skills) -> skills.map { it.label } },
        content.interestCategories?.interestCategories?.map { it.key },
        content.interests?.interests?.mapValues { (_, interests) -> interests.map { it.label } },
    )

    @Test
    fun localSourceReadsEverySectionFromTheRawFiles() {
        assertEquals(listOf(
            "cv_sample.pdf",
            listOf("Acme", "Globex"),
            listOf("Computer science", "Computing"),
            listOf("Field app", "CV app", "Booking"),
            listOf("mobile", "backend", "design"),
            mapOf("mobile" to listOf("Kotlin", "Android SDK", "Jetpack"), "backend" to listOf("Java", "SQL")),
            listOf("sport", "music"),
            mapOf("sport" to listOf("Climbing", "Running"), "music" to listOf("Guitar", "Jazz")),
        ), summary(load(SourceType.LOCAL)))
    }

    /**
     * The trainings and projects lists expected here equal those of the local test. That equality
     * is how the fallback to the raw files is observed.
     */
    @Test
    fun firestoreSourceReadsTheV1DocumentsAndFallsBackToRawWhereOneIsMissingOrNull() {
        val documents = mapOf(
            "aboutme" to """{"description":"d","available":false,"status":"s","currentPosition":"p","cvFileName":"cloud.pdf"}""",
            "experiences" to """{"experiences":[{"company":"Cloud Co"}]}""",
            "projects" to "null",
            "skillCategories" to """{"skillCategories":[{"key":"cloud"}]}""",
            "skills" to """{"skills":{"cloud":[{"label":"Firestore"}]}}""",
            "interestCategories" to """{"interestCategories":[{"key":"sky"}]}""",
            "interests" to """{"interests":{"sky":[{"label":"Clouds"}]}}""",
        )
        // No "trainings" document, and a "projects" value that is JSON null: both come from raw.
        val v1 = FirebaseFirestore.getInstance().collection("v1")
        // Each document holds its JSON as a string under the single field "value".
        // SetOptions.merge() leaves any other field of an existing document in place.
        documents.forEach { (name, json) -> v1.document(name).set(mapOf("value" to json), SetOptions.merge()) }

        assertEquals(listOf(
            "cloud.pdf",
            listOf("Cloud Co"),
            listOf("Computer science", "Computing"),
            listOf("Field app", "CV app", "Booking"),
            listOf("cloud"),
            mapOf("cloud" to listOf("Firestore")),
            listOf("sky"),
            mapOf("sky" to listOf("Clouds")),
        ), summary(load(SourceType.FIRESTORE)))
    }
}
