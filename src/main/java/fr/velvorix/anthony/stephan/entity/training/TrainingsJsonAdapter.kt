/*
 * Reads and writes a Trainings object whose single trainings key holds a JSON array of Training
 * objects. fromJson records whether that key appeared in a one-bit mask and uses it to choose
 * between the direct constructor and a cached reflective defaults constructor.
 */
package fr.velvorix.anthony.stephan.entity.training

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrainingsJsonAdapter(moshi: Moshi) : JsonAdapter<Trainings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trainings")

  /**
   * Moshi resolves the adapter for this parameterized List type, so each array item is read with
   * the adapter Moshi supplies for Training.
   */
  private val trainingsAdapter: JsonAdapter<List<Training>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Training::class.java), emptySet(), "trainings")

  @Volatile
  private var constructor: Constructor<Trainings>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Trainings").append(')')
  }

  override fun fromJson(reader: JsonReader): Trainings {
    var trainings: List<Training>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for the list throws, while a missing key instead leaves bit 0 set.
          trainings = trainingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainings",
              "trainings", reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the list was present. Otherwise the mask stays -1 and
    // the reflective path supplies the empty-list default.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Trainings(
          trainings = trainings!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Trainings> = this.constructor ?:
          Trainings::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructor = it }
      // Passes the list, which is null when the key was absent, along with the mask and a null
      // marker; the set bit 0 tells the constructor to use listOf() instead.
      localConstructor.newInstance(
      trainings,
      mask, 
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Trainings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trainings")
    trainingsAdapter.toJson(writer, value_.trainings)
    writer.endObject()
  }
}
