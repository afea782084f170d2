/*
 * Parses entity JSON with the Moshi instance that BaseDataSource holds. A private subclass exposes
 * it, and its parse wraps moshi.adapter(type).fromJson. The cases cover defaults for absent keys,
 * JSON null on non-null and on nullable fields, skipping unknown keys, and a required AboutMe
 * field.
 */
package fr.velvorix.anthony.stephan

import com.squareup.moshi.JsonDataException
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.entity.Category
import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe
import fr.velvorix.anthony.stephan.entity.experience.Experience
import fr.velvorix.anthony.stephan.entity.interest.Interests
import fr.velvorix.anthony.stephan.entity.project.Project
import fr.velvorix.anthony.stephan.entity.skill.Skill
import fr.velvorix.anthony.stephan.entity.training.Training
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the entity adapters, through the Moshi instance that the data sources use. */
@RunWith(RobolectricTestRunner::class)
class JsonAdapterRulesTest {

    /**
     * Subclassing BaseDataSource gives access to its moshi. The application context comes from
     * Robolectric.
     */
    private class Parser : BaseDataSource(RuntimeEnvironment.getApplication()) {
        fun <T> parse(type: Class<T>, json: String): T? = moshi.adapter(type).fromJson(json)
    }

    private val parser = Parser()

    @Test
    fun anAbsentKeyTakesTheDeclaredDefault() {
        assertEquals(Experience(company = "A"), parser.parse(Experience::class.java, """{"company":"A"}"""))
        // 15.0 is the zoomLevel an empty object yields. A delta of 0.0 demands an exact match.
        assertEquals(15.0, parser.parse(Experience::class.java, "{}")!!.zoomLevel, 0.0)
        assertEquals(100, parser.parse(Skill::class.java, """{"label":"Kotlin"}""")!!.level)
        assertEquals(Training(label = "L", toDate = 5), parser.parse(Training::class.java, """{"label":"L","toDate":5}"""))
        assertEquals(emptyMap<String, Any>(), parser.parse(Interests::class.java, "{}")!!.interests)
    }

    @Test
    fun aJsonNullOnANonNullFieldFails() {
        // Each key here is present with null. Parsing fails even though the same key, when absent,
        // takes its default (grade in Training, interests in Interests).
        assertThrows(JsonDataException::class.java) { parser.parse(Training::class.java, """{"grade":null}""") }
        assertThrows(JsonDataException::class.java) { parser.parse(Category::class.java, """{"key":"k","label":null}""") }
        assertThrows(JsonDataException::class.java) { parser.parse(Interests::class.java, """{"interests":null}""") }
        // website accepts null, so an explicit null parses to null instead of throwing.
        assertEquals(null, parser.parse(Project::class.java, """{"website":null}""")!!.website)
    }

    @Test
    fun unknownKeysAreSkipped() {
        // The unknown value nests an object inside an array inside an object. The reader must skip
        // all of it and still read "description" after it.
        val project = parser.parse(Project::class.java, """{"name":"N","extra":{"list":[1,{"a":2}]},"description":"D"}""")
        assertEquals(Project(name = "N", description = "D"), project)
    }

    @Test
    fun anAboutMeMissingARequiredFieldFails() {
        // The four other AboutMe fields, without braces so they can be spliced into both objects
        // below.
        val complete = """"description":"d","available":true,"status":"s","currentPosition":"p""""
        assertEquals("f.pdf", parser.parse(AboutMe::class.java, """{$complete,"cvFileName":"f.pdf"}""")!!.cvFileName)
        // Without cvFileName parsing throws, so that field has no default.
        assertThrows(JsonDataException::class.java) { parser.parse(AboutMe::class.java, "{$complete}") }
    }
}
