/*
 * Reads and writes a Skill as a JSON object with the keys label, logo, isLogoUrl, level and
 * website, each matched by its index in options. fromJson seeds a local for each property with the
 * same default as the Skill constructor, overwrites the ones whose keys appear and builds the
 * Skill only at the end. Because of this, key order and missing keys do not matter. toJson writes
 * all five keys in a fixed order.
 */
package fr.velvorix.anthony.stephan.entity.skill

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkillJsonAdapter(moshi: Moshi) : JsonAdapter<Skill>() {
    /**
     * The order here fixes the when branches below: 0 is label, 1 logo, 2 isLogoUrl, 3 level and 4
     * website.
     */
    private val options = JsonReader.Options.of(
        "label",
        "logo",
        "isLogoUrl",
        "level",
        "website"
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "label"
    )
    /**
     * This adapter is shared by logo and website, and its result is stored without a null check.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "logo"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isLogoUrl"
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "level"
    )

    override fun fromJson(reader: JsonReader): Skill {
        // These defaults mirror the Skill constructor, so an empty object {} yields the same Skill
        // as Skill().
        var label = ""
        var logo: String? = null
        var isLogoUrl = false
        var level = 100
        var website: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for label, isLogoUrl or level throws through
                // Util.unexpectedNull and does not fall back to the default.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> logo = nullableStringAdapter.fromJson(reader)
                2 -> isLogoUrl = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLogoUrl", "isLogoUrl", reader)
                3 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                4 -> website = nullableStringAdapter.fromJson(reader)
                else -> {
                    // An unknown key such as "color" yields -1. Its name and value are skipped, so
                    // the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return Skill(
            label = label,
            logo = logo,
            isLogoUrl = isLogoUrl,
            level = level,
            website = website
        )
    }

    override fun toJson(writer: JsonWriter, value: Skill?) {
        // Callers that need to write a null Skill must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, so a null logo or website goes through nullableStringAdapter, and
        // whether it appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("isLogoUrl")
        booleanAdapter.toJson(writer, value.isLogoUrl)
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Skill)"
}
