/*
 * Converts InterestCategories to and from JSON with Moshi. fromJson walks the object once and
 * hands the interestCategories value to a list adapter obtained from the Moshi instance at
 * construction. It records in a bit mask whether that key was seen. The mask then picks between
 * the plain constructor and a reflectively found constructor that fills in the default empty list,
 * and that constructor is cached in constructorRef after first use. toJson writes the single key
 * every time.
 */
package fr.velvorix.anthony.stephan.entity.interest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.velvorix.anthony.stephan.entity.Category
import java.lang.reflect.Constructor

class InterestCategoriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InterestCategories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interestCategories")

  private val listOfNullableCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
      emptySet(), "interestCategories")

  override fun toString(): String = "GeneratedJsonAdapter(InterestCategories)"

  override fun fromJson(reader: JsonReader): InterestCategories {
    var interestCategories2: List<Category>? = null
    // All bits set means nothing has been seen yet; bit 0 is cleared when interestCategories is
    // read, so {} leaves mask1 at -1 and the default applies.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than replaced by the default; a repeated key
          // overwrites the earlier value.
          interestCategories2 = listOfNullableCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("interestCategories", "interestCategories", reader)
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
    return if (mask1 == 0xfffffffe.toInt()) {
      InterestCategories(
          interestCategories = interestCategories2 as List<Category>
      )
    } else {
      // Kotlin's default-argument constructor takes the list, the mask and a marker; a set bit 0
      // makes it ignore the null list and use listOf().
      val localConstructor: Constructor<InterestCategories> = this.constructorRef ?:
          InterestCategories::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          interestCategories2,
          mask1,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InterestCategories?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interestCategories")
    listOfNullableCategoryAdapter.toJson(writer, value_.interestCategories)
    writer.endObject()
  }

  /**
   * Lookup result shared across calls; volatile so other threads see it, and a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InterestCategories>? = null
}
