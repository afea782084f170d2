/*
 * Converts CVContent to and from a JSON object by handing each of its eight sections to a Moshi
 * adapter fetched once at construction. fromJson matches each key against the options table,
 * stores the value in a local and clears that field's bit in a mask. It then builds the object
 * through the primary constructor when every key appeared, or otherwise through Kotlin's defaults
 * constructor, which it finds by reflection and caches in constructorRef. toJson writes all eight
 * keys in declaration order.
 */
package fr.velvorix.anthony.stephan.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe
import fr.velvorix.anthony.stephan.entity.experience.Experiences
import fr.velvorix.anthony.stephan.entity.interest.InterestCategories
import fr.velvorix.anthony.stephan.entity.interest.Interests
import fr.velvorix.anthony.stephan.entity.project.Projects
import fr.velvorix.anthony.stephan.entity.skill.SkillCategories
import fr.velvorix.anthony.stephan.entity.skill.Skills
import fr.velvorix.anthony.stephan.entity.training.Trainings

import java.lang.reflect.Constructor

class CVContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CVContent>() {
    /**
     * The position in this list is what selectName returns, so the order must match the when
     * branches in fromJson: aboutMe is 0 and trainings is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aboutMe", "experiences",
	"interests", "interestCategories", "projects", "skills", "skillCategories", "trainings")

    private val aboutMeAdapter: JsonAdapter<AboutMe?> =
	moshi.adapter<AboutMe?>(AboutMe::class.java, emptySet(), "aboutMe")

    private val experiencesAdapter: JsonAdapter<Experiences?> =
	moshi.adapter<Experiences?>(Experiences::class.java, emptySet(), "experiences")

    private val interestsAdapter: JsonAdapter<Interests?> =
	moshi.adapter<Interests?>(Interests::class.java, emptySet(), "interests")

    private val interestCategoriesAdapter: JsonAdapter<InterestCategories?> =
	moshi.adapter<InterestCategories?>(InterestCategories::class.java, emptySet(),
	"interestCategories")

    private val projectsAdapter: JsonAdapter<Projects?> =
	moshi.adapter<Projects?>(Projects::class.java, emptySet(), "projects")

    private val skillsAdapter: JsonAdapter<Skills?> =
	moshi.adapter<Skills?>(Skills::class.java, emptySet(), "skills")

    private val skillCategoriesAdapter: JsonAdapter<SkillCategories?> =
	moshi.adapter<SkillCategories?>(SkillCategories::class.java, emptySet(), "skillCategories")

    private val trainingsAdapter: JsonAdapter<Trainings?> =
	moshi.adapter<Trainings?>(Trainings::class.java, emptySet(), "trainings")

    @Volatile
    private var constructorRef: Constructor<CVContent>? = null

    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(CVContent): 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(31) {
	append("GeneratedJsonAdapter(").append("CVContent").append(')')
    }

    override fun fromJson(reader: JsonReader): CVContent {
	var aboutMe: AboutMe? = null
	var experiences: Experiences? = null
	var interests: Interests? = null
	var interestCategories: InterestCategories? = null
	var projects: Projects? = null
	var skills: Skills? = null
	var skillCategories: SkillCategories? = null
	var trainings: Trainings? = null
	// Each set bit in mask0 marks a parameter left to its default value.
	var mask0 = -1

	reader.beginObject()
	// The mask starts with every bit set; for example, a document holding only aboutMe and skills
	// clears bits 0 and 5, leaving bits 1 to 4, 6 and 7 set, so those six sections take their null
	// defaults.
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    aboutMe = aboutMeAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000001.inv()
		}

		1 -> {
		    experiences = experiencesAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000002.inv()
		}

		2 -> {
		    interests = interestsAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000004.inv()
		}

		3 -> {
		    interestCategories = interestCategoriesAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000008.inv()
		}

		4 -> {
		    projects = projectsAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000010.inv()
		}

		5 -> {
		    skills = skillsAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000020.inv()
		}

		6 -> {
		    skillCategories = skillCategoriesAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000040.inv()
		}

		7 -> {
		    trainings = trainingsAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000080.inv()
		}

		-1 -> {
		    // selectName leaves an unmatched name unconsumed, so the name must be skipped before
		    // its value; unknown keys are ignored rather than rejected.
		    reader.skipName()
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()

	// 0x000000ff.inv() means bits 0 to 7 are all cleared, i.e. every key appeared, even with a
	// null value, so no defaults are needed.
	return if (
	    mask0 == 0x000000ff.inv()
	) {
	    CVContent(aboutMe, experiences, interests, interestCategories, projects,
		skills, skillCategories, trainings)
	} else {
	    // Kotlin's defaults constructor takes the eight values plus the int mask and a
	    // DefaultConstructorMarker, and uses the declared default for each parameter whose bit is
	    // set.
	    val constructorRef = this.constructorRef
		?: CVContent::class.java.getDeclaredConstructor(AboutMe::class.java,
		    Experiences::class.java, Interests::class.java, InterestCategories::class.java,
		    Projects::class.java, Skills::class.java, SkillCategories::class.java,
		    Trainings::class.java, Int::class.javaPrimitiveType,
		    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
		this.constructorRef = it
	    }
	    // The trailing null fills the marker parameter.
	    constructorRef.newInstance(aboutMe, experiences, interests, interestCategories, projects,
		skills, skillCategories, trainings, mask0, null)
	}
    }

    override fun toJson(writer: JsonWriter, value: CVContent?) {
	if (value == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	// Keys are written in property order, whatever order fromJson accepted them in.
	writer.beginObject()
	writer.name("aboutMe")
	aboutMeAdapter.toJson(writer, value.aboutMe)
	writer.name("experiences")
	experiencesAdapter.toJson(writer, value.experiences)
	writer.name("interests")
	interestsAdapter.toJson(writer, value.interests)
	writer.name("interestCategories")
	interestCategoriesAdapter.toJson(writer, value.interestCategories)
	writer.name("projects")
	projectsAdapter.toJson(writer, value.projects)
	writer.name("skills")
	skillsAdapter.toJson(writer, value.skills)
	writer.name("skillCategories")
	skillCategoriesAdapter.toJson(writer, value.skillCategories)
	writer.name("trainings")
	trainingsAdapter.toJson(writer, value.trainings)
	writer.endObject()
    }
}
