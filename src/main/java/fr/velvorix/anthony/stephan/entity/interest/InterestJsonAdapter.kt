/*
 * Converts Interest to and from JSON with Moshi. Each of the five known keys is matched by index
 * in options and decoded by a per-type adapter taken from the Moshi instance, and each read clears
 * one bit in mask0; unknown keys are skipped. After the object ends, the mask shows whether every
 * property was supplied. If so, the plain constructor runs; if not, a cached reflective
 * constructor fills the missing properties with their declared defaults. toJson writes all five
 * keys in a fixed order.
 */
package fr.velvorix.anthony.stephan.entity.interest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Interest>() {
  /**
   * Index order here matches the when branches in fromJson and the bit each branch clears: label
   * 0, logo 1, isLogoUrl 2, level 3, website 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "logo", "isLogoUrl",
      "level", "website")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * Shared by logo and website, which both accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "logo")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLogoUrl")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

  override fun toString(): String = "GeneratedJsonAdapter(Interest)"

  override fun fromJson(reader: JsonReader): Interest {
    var label: String? = null
    var logo: String? = null
    var isLogoUrl: Boolean = false
    // Placeholder only; if level is absent its bit stays set and the constructor substitutes the
    // default 100, not this 0.
    var level: Int = 0
    var website: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null for label, isLogoUrl or level throws here, while logo and website keep a null
          // as their value; a repeated key overwrites the earlier one.
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isLogoUrl = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isLogoUrl", "isLogoUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          website = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are all cleared, so every key appeared at least once.
    return if (mask0 == 0xffffffe0.toInt()) {
      Interest(
          label = label as String,
          logo = logo,
          isLogoUrl = isLogoUrl,
          level = level,
          website = website
      )
    } else {
      // Example: JSON with only label and level leaves mask0 = 0xfffffff6, so set bits 1, 2 and 4
      // tell the default-argument constructor to use null, false and null for logo, isLogoUrl and
      // website.
      val localConstructor: Constructor<Interest> = this.constructorRef ?:
          Interest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          label,
          logo,
          isLogoUrl,
          level,
          website,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Interest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("isLogoUrl")
    booleanAdapter.toJson(writer, value_.isLogoUrl)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.endObject()
  }

  /**
   * Lookup result shared across calls; volatile so other threads see it, and a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Interest>? = null
}
