/*
 * Converts Skills to and from a JSON object whose skills key holds an object that maps string keys
 * to arrays of Skill. The nested map and lists are handled by one Moshi adapter built for
 * Map<String, List<Skill>>, and that adapter resolves each Skill through whatever adapter Moshi
 * finds for it. Unknown top-level keys are skipped.
 */
package fr.velvorix.anthony.stephan.entity.skill

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SkillsJsonAdapter(moshi: Moshi) : JsonAdapter<Skills>() {
    private val options = JsonReader.Options.of("skills")
    /**
     * For example, {"skills":{"mobile":[{"label":"Kotlin"}]}} becomes a map whose key mobile holds
     * a list of one Skill.
     */
    private val skillsAdapter: JsonAdapter<Map<String, List<Skill>>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, Skill::class.java)
        ),
        emptySet(),
        "skills"
    )

    override fun fromJson(reader: JsonReader): Skills {
        var skills = emptyMap<String, List<Skill>>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing skills key leaves the map empty and an explicit null throws. If the
                // key is repeated, the last value read wins.
                0 -> skills = skillsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skills", "skills", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Skills(
            skills = skills
        )
    }

    override fun toJson(writer: JsonWriter, value: Skills?) {
        // A null Skills object is refused, so nullable output needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("skills")
        skillsAdapter.toJson(writer, value.skills)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Skills)"
}
