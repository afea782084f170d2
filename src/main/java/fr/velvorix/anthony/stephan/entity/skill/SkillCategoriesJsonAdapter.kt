/*
 * Converts between SkillCategories and a JSON object with the single key skillCategories. The list
 * itself is handed to the Moshi adapter for List<Category>. fromJson starts from an empty list, so
 * a missing key keeps it empty, while an explicit null throws and unknown keys are skipped.
 */
package fr.velvorix.anthony.stephan.entity.skill

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.velvorix.anthony.stephan.entity.Category

class SkillCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<SkillCategories>() {
    /**
     * selectName returns 0 for skillCategories and -1 for any other key, and -1 leads to the else
     * branch.
     */
    private val options = JsonReader.Options.of("skillCategories")
    private val skillCategoriesAdapter = moshi.adapter<List<Category>>(
        Types.newParameterizedType(List::class.java, Category::class.java),
        emptySet(),
        "skillCategories"
    )

    override fun fromJson(reader: JsonReader): SkillCategories {
        var skillCategories = emptyList<Category>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> skillCategories = skillCategoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skillCategories", "skillCategories", reader)
                else -> {
                    // Both skips are needed, first the unmatched name and then its value, so that
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SkillCategories(
            skillCategories = skillCategories
        )
    }

    override fun toJson(writer: JsonWriter, value: SkillCategories?) {
        // A null object is refused here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("skillCategories")
        skillCategoriesAdapter.toJson(writer, value.skillCategories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SkillCategories)"
}
