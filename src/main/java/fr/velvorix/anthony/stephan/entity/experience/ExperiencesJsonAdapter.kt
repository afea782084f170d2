/*
 * Converts between Experiences objects and JSON objects holding a single experiences key. Each
 * element is delegated to the adapter Moshi returns for List of Experience. When the key is
 * missing, reading falls back to the cached synthetic default-arguments constructor, so the list
 * defaults to empty.
 */
package fr.velvorix.anthony.stephan.entity.experience

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExperiencesJsonAdapter(moshi: Moshi) : JsonAdapter<Experiences>() {
    @Volatile
    private var constructorRef: Constructor<Experiences>? = null
    /**
     * Index 0 of this table corresponds to bit 0 of the mask in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("experiences")
    /**
     * The list adapter is built from a parameterized List of Experience type, so each element is
     * read and written by whichever Experience adapter Moshi supplies.
     */
    private val listAdapter: JsonAdapter<List<Experience>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Experience::class.java), emptySet(),
        "experiences")

    /**
     * Keys other than experiences are skipped; if experiences appears more than once, the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): Experiences {
        var experiences: List<Experience>? = null
        // Each cleared bit marks a field that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()}
                0 -> {
                    // A JSON null list is rejected with an exception rather than replaced by the
                    // empty default.
                    experiences = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experiences",
                        "experiences", reader)
                    mask = mask  and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // Only bit 0 is ever cleared, so the mask is either 0xFFFFFFFE when the key was read or
        // still -1 when it was absent.
        if (mask == 0xFFFFFFFE.toInt()) {
            return Experiences(experiences as List<Experience>)
        } else {
            // Missing fields are filled with the constructor's default values
            val localConstructor = constructorRef ?:
            Experiences::class.java.getDeclaredConstructor(
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // With the mask at -1, the synthetic constructor ignores the null list and uses the
            // declared default, an empty list.
            return localConstructor.newInstance(experiences, mask, null)
        }
    }

    /**
     * A null value throws; the single key is always written, even when the list is empty.
     */
    override fun toJson(writer: JsonWriter, value: Experiences?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("experiences")
        listAdapter.toJson(writer, value.experiences)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("Experiences")
            append(')')
        }
    }
}
