/*
 * Reads and writes Category as a JSON object. One non-null String adapter serves both key and
 * label, with separate adapters for the nullable icon and the Boolean. fromJson records which
 * defaulted fields appeared in a bitmask, then uses either the primary constructor or the cached
 * reflective defaults constructor.
 */
package fr.velvorix.anthony.stephan.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Category>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "icon",
	"isIconUrl")

    private val stringAdapter: JsonAdapter<String> =
	moshi.adapter<String>(String::class.java, emptySet(), "key")

    private val nullableStringAdapter: JsonAdapter<String?> =
	moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    private val booleanAdapter: JsonAdapter<Boolean> =
	moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isIconUrl")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    /**
     * 30 is the length of GeneratedJsonAdapter(Category): 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
	append("GeneratedJsonAdapter(").append("Category").append(')')
    }

    override fun fromJson(reader: JsonReader): Category {
	var key: String? = null
	var label: String? = null
	var icon: String? = null
	// The false here is only a placeholder: if isIconUrl is absent, its bit stays set and the
	// defaults constructor uses the declared default instead.
	var isIconUrl: Boolean? = false
	// Each set bit in mask0 marks a parameter left to its default value.
	var mask0 = -1

	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    // key clears no mask bit because it has no default; an explicit null throws
		    // unexpectedNull, while a missing key throws missingProperty below.
		    key = stringAdapter.fromJson(reader)
		    if (key == null) {
			throw Util.unexpectedNull("key", "key", reader)
		    }
		}

		1 -> {
		    label = stringAdapter.fromJson(reader)
		    if (label == null) {
			throw Util.unexpectedNull("label", "label", reader)
		    }
		    mask0 = mask0 and 0x00000002.inv()
		}

		2 -> {
		    icon = nullableStringAdapter.fromJson(reader)
		    mask0 = mask0 and 0x00000004.inv()
		}

		3 -> {
		    isIconUrl = booleanAdapter.fromJson(reader)
		    if (isIconUrl == null) {
			throw Util.unexpectedNull("isIconUrl", "isIconUrl", reader)
		    }
		    mask0 = mask0 and 0x00000008.inv()
		}

		-1 -> {
		    reader.skipName()
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()

	// Only bits 1 to 3 are ever cleared, so this holds exactly when label, icon and isIconUrl were
	// all read; the casts succeed because label and isIconUrl were then checked non-null.
	return if (
	    mask0 == 0x0000000e.inv()
	) {
	    Category(key ?: throw Util.missingProperty("key", "key", reader), label as String, icon,
		isIconUrl as Boolean)
	} else {
	    val constructorRef = this.constructorRef
		?: Category::class.java.getDeclaredConstructor(String::class.java, String::class.java,
		    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
		    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
		this.constructorRef = it
	    }
	    // When label was absent, null is passed here, and its set bit 1 makes the constructor use
	    // the declared default instead.
	    constructorRef.newInstance(
		key ?: throw Util.missingProperty("key", "key", reader),
		label,
		icon,
		isIconUrl,
		mask0,
		null)
	}
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
	if (value == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	writer.beginObject()
	writer.name("key")
	stringAdapter.toJson(writer, value.key)
	writer.name("label")
	stringAdapter.toJson(writer, value.label)
	writer.name("icon")
	nullableStringAdapter.toJson(writer, value.icon)
	writer.name("isIconUrl")
	booleanAdapter.toJson(writer, value.isIconUrl)
	writer.endObject()
    }
}
