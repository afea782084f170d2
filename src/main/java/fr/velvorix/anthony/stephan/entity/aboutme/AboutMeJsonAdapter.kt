/*
 * Reads and writes AboutMe as a JSON object, matching each key by its index in a fixed options
 * list and delegating each value to one of three adapters from Moshi. Reading collects values into
 * nullable locals and builds the object only after the object ends, so an explicit null fails at
 * once while a missing key fails at the end. Writing emits all six keys in a fixed order.
 */
package fr.velvorix.anthony.stephan.entity.aboutme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AboutMeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AboutMe>() {
    /**
     * The index of each name here is what the when branches in fromJson match, so reordering this
     * list without renumbering those branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "available", "status",
            "currentPosition", "cvFileFolder", "cvFileName")

    /**
     * Shared by all four required String fields, since none of them carries qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            kotlin.collections.emptySet(), "available")

    /**
     * Used only for cvFileFolder, so a JSON null there is accepted instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "cvFileFolder")

    override fun fromJson(reader: JsonReader): AboutMe {
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared.
        var description: String? = null
        var available: Boolean? = null
        var status: String? = null
        var currentPosition: String? = null
        var cvFileFolder: String? = null
        var cvFileName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key reassigns its local, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws here, before the rest of the
                // object is read.
                0 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                1 -> available = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("available", "available", reader)
                2 -> status = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                3 -> currentPosition = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentPosition", "currentPosition", reader)
                4 -> cvFileFolder = nullableStringAdapter.fromJson(reader)
                5 -> cvFileName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cvFileName", "cvFileName", reader)
            }
        }
        reader.endObject()
        // Missing required fields are checked in this order, so the input {"description":"x"}
        // fails on available.
        return AboutMe(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                available = available ?: throw Util.missingProperty("available", "available", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                currentPosition = currentPosition ?: throw Util.missingProperty("currentPosition",
                        "currentPosition", reader),
                cvFileFolder = cvFileFolder,
                cvFileName = cvFileName ?: throw Util.missingProperty("cvFileName", "cvFileName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AboutMe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("currentPosition")
        stringAdapter.toJson(writer, value_.currentPosition)
        writer.name("cvFileFolder")
        nullableStringAdapter.toJson(writer, value_.cvFileFolder)
        writer.name("cvFileName")
        stringAdapter.toJson(writer, value_.cvFileName)
        writer.endObject()
    }

    /**
     * The capacity of 29 is the exact length of the text: 21 characters for
     * "GeneratedJsonAdapter(", 7 for "AboutMe" and 1 for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AboutMe").append(')') }
}
