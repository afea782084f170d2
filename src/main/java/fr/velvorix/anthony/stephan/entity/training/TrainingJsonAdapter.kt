/*
 * Converts a Training to and from a JSON object with Moshi. fromJson walks the object's keys,
 * reads each known one with a type-specific delegate adapter and records which keys appeared in a
 * bit mask. That mask then picks either the plain Training constructor or a reflective defaults
 * constructor that fills in absent properties. The reflective constructor is looked up once and
 * kept in a field shared across calls.
 */
package fr.velvorix.anthony.stephan.entity.training

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrainingJsonAdapter(moshi: Moshi) : JsonAdapter<Training>() {
  /**
   * The index in this list is the selectName result, so positions 0 (grade) through 10 (website)
   * must stay aligned with the when branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grade", "label", "schoolName",
      "location", "fromDate", "toDate", "logo", "isLogoUrl", "shortSummary", "longSummary",
      "website")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "grade")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "fromDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLogoUrl")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "longSummary")

  @Volatile
  private var constructor: Constructor<Training>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Training").append(')')
  }

  override fun fromJson(reader: JsonReader): Training {
    var grade: String? = null
    var label: String? = null
    var schoolName: String? = null
    var location: String? = null
    var fromDate: Long? = null
    var toDate: Long? = null
    var logo: String? = null
    var isLogoUrl: Boolean? = null
    var shortSummary: String? = null
    var longSummary: String? = null
    var website: String? = null
    // Starts with all bits set, and reading property i clears bit i, so any bit still set marks an
    // absent property whose default must be used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values so that reading can continue.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null property throws, whereas an absent key falls back
          // to the default.
          grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          schoolName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schoolName",
              "schoolName", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          fromDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromDate",
              "fromDate", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          toDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toDate", "toDate",
              reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          isLogoUrl = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLogoUrl",
              "isLogoUrl", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          shortSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortSummary",
              "shortSummary", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          // Clears bit 9 even when the value read is null, so an explicit null is kept rather than
          // defaulted.
          longSummary = optionalStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          website = optionalStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // When bits 0 to 10 are all cleared, the mask equals 0xfffff800 and every property was read,
    // so the non-null assertions below cannot fail. For example, if only grade was missing, bit 0
    // stays set, the mask is 0xfffff801 and the else branch runs.
    return if (mask == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Training(
          grade = grade!!,
          label = label!!,
          schoolName = schoolName!!,
          location = location!!,
          fromDate = fromDate!!,
          toDate = toDate!!,
          logo = logo!!,
          isLogoUrl = isLogoUrl!!,
          shortSummary = shortSummary!!,
          longSummary = longSummary,
          website = website
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Training> = this.constructor ?:
          Training::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // Passes the eleven values, then the mask, where a set bit makes the constructor use that
      // property's default, then a null marker. Absent primitives get 0L or false because a
      // primitive parameter cannot take null, and the constructor replaces them when their bit is
      // set.
      localConstructor.newInstance(
      grade,
      label,
      schoolName,
      location,
      fromDate ?: 0L,
      toDate ?: 0L,
      logo,
      isLogoUrl ?: false,
      shortSummary,
      longSummary,
      website,
      mask, 
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Training?) {
    // Writing a null Training throws, so callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven keys are written in declaration order, default values included; longSummary and
    // website go through the nullable adapter so that a null is accepted.
    writer.beginObject()
    writer.name("grade")
    stringAdapter.toJson(writer, value_.grade)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("schoolName")
    stringAdapter.toJson(writer, value_.schoolName)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("fromDate")
    longAdapter.toJson(writer, value_.fromDate)
    writer.name("toDate")
    longAdapter.toJson(writer, value_.toDate)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("isLogoUrl")
    booleanAdapter.toJson(writer, value_.isLogoUrl)
    writer.name("shortSummary")
    stringAdapter.toJson(writer, value_.shortSummary)
    writer.name("longSummary")
    optionalStringAdapter.toJson(writer, value_.longSummary)
    writer.name("website")
    optionalStringAdapter.toJson(writer, value_.website)
    writer.endObject()
  }
}
