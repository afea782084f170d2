/*
 * Converts Interests to and from JSON with Moshi. The map of string keys to Interest lists is
 * handed to an adapter resolved from the Moshi instance for that parameterized type. fromJson
 * reads only the interests key, skips others, and tracks that key in a one-bit mask. If the key is
 * missing, a cached reflective constructor supplies the default empty map.
 */
package fr.velvorix.anthony.stephan.entity.interest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterestsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Interests>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interests")

  /**
   * Nested Interest values are decoded by whatever adapter the Moshi instance returns for
   * Interest.
   */
  private val mapOfStringListOfInterestAdapter: JsonAdapter<Map<String, List<Interest>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Interest::class.java)), emptySet(), "interests")

  override fun toString(): String = "GeneratedJsonAdapter(Interests)"

  override fun fromJson(reader: JsonReader): Interests {
    var interests2: Map<String, List<Interest>>? = null
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the empty map.
          interests2 = mapOfStringListOfInterestAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("interests", "interests", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Mask 0xfffffffe means the key was read; otherwise mask1 is still -1 and bit 0 asks the
    // constructor for mapOf().
    return if (mask1 == 0xfffffffe.toInt()) {
      Interests(
          interests = interests2 as Map<String, List<Interest>>
      )
    } else {
      val localConstructor: Constructor<Interests> = this.constructorRef ?:
          Interests::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          interests2,
          mask1,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Interests?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interests")
    mapOfStringListOfInterestAdapter.toJson(writer, value_.interests)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Interests>? = null
}
