/*
 * Reads and writes Message as a JSON object through Moshi. fromJson matches each key against
 * options, fills a string array and a boolean, and records in a bit mask which keys appeared. The
 * Message constructor that takes that mask then supplies the defaults for the rest. toJson writes
 * all eight fields in options order.
 */
package fr.velvorix.anthony.stephan.entity.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * The index of each name here is its case number in fromJson and the bit it clears in mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "function",
        "enterprise", "email", "phone", "message", "read")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "read")

    /**
     * Volatile so that a constructor stored by one thread is seen by the others; a race between
     * threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Message)"

    override fun fromJson(reader: JsonReader): Message {
        // Slots 0 to 6 hold the string fields; a slot left null is fine because its mask bit stays
        // set and the default takes its place.
        val strings = arrayOfNulls<String>(7)
        var read = false
        // Each cleared bit marks a field that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    // A key that is not in options is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                7 -> {
                    read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read",
                        "read", reader)
                    // Example: JSON with only name and read clears bits 1 and 7, so id gets
                    // generateId() and the other strings get their empty defaults.
                    mask = mask and (1 shl index).inv()
                }
                else -> {
                    // A JSON null for a non-null field throws rather than falling back to the
                    // default.
                    val name = options.strings()[index]
                    strings[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        name, name, reader)
                    mask = mask and (1 shl index).inv()
                }
            }
        }
        reader.endObject()

        // Missing fields are filled with the constructor's default values
        val localConstructor = constructorRef ?: Message::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments must follow the looked-up parameter order: seven strings, read, mask, then
        // null for the marker.
        return localConstructor.newInstance(*strings, read, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Message?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        val strings = listOf(value.id, value.name, value.function, value.enterprise, value.email,
            value.phone, value.message)
        // Names are taken from options by index, so this list must keep the options order for each
        // key to match its value.
        strings.forEachIndexed { index, string ->
            writer.name(options.strings()[index])
            stringAdapter.toJson(writer, string)
        }
        writer.name("read")
        booleanAdapter.toJson(writer, value.read)
        writer.endObject()
    }
}
