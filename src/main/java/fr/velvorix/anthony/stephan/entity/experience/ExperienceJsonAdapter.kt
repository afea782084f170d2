/*
 * Converts between Experience objects and JSON objects with fourteen named keys, using Moshi.
 * fromJson matches keys in any order against a fixed option table and hands each value to a
 * per-type adapter. It records which keys were seen in a bitmask. When every key is present it
 * calls the primary constructor directly; otherwise it calls Kotlin's synthetic default-arguments
 * constructor, found by reflection and cached, so absent keys take their declared defaults. toJson
 * always writes all fourteen keys in one fixed order.
 */
package fr.velvorix.anthony.stephan.entity.experience

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExperienceJsonAdapter(moshi: Moshi) : JsonAdapter<Experience>() {
    /**
     * Filled on the first fallback call and reused after that; volatile so a constructor found on
     * one thread is seen by others, and a race only repeats the lookup and stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<Experience>? = null
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches and the mask bits: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("company", "position", "latitude",
        "longitude", "zoomLevel", "contactType", "location", "fromDate", "toDate", "logo",
        "isLogoUrl", "shortSummary", "longSummary", "website")
    /**
     * Shared by every non-null String field; a JSON null read through it is turned into an
     * exception by the callers below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "company")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "latitude")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "fromDate")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isLogoUrl")
    /**
     * Same String type, but used for the two fields that may be null, whose values are stored
     * without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "longSummary")


    /**
     * The starting null, zero and false values stand in only while a key is unread; if a key stays
     * unread its bit stays set and the synthetic constructor uses the declared default instead.
     */
    override fun fromJson(reader: JsonReader): Experience {
        var company: String? = null
        var position: String? = null
        var latitude = 0.0
        var longitude = 0.0
        var zoomLevel = 0.0
        var contactType: String? = null
        var location: String? = null
        var fromDate: Long = 0L
        var toDate: Long = 0L
        var logo: String? = null
        var isLogoUrl = false
        var shortSummary: String? = null
        var longSummary: String? = null
        var website: String? = null

        // Each cleared bit marks a field that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra keys in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()}
                0 -> {
                    // Example: reading company clears bit 0, so -1 and 0xFFFFFFFE gives
                    // 0xFFFFFFFE; a repeated key overwrites the value and leaves the bit cleared.
                    company = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company",
                            "company", reader)
                    mask = mask  and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                            "position", reader)
                    mask = mask  and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                    mask = mask  and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "longitude", "longitude", reader)
                    mask = mask  and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    zoomLevel = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "zoomLevel", "zoomLevel", reader)
                    mask = mask  and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    contactType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contactType", "contactType", reader)
                    mask = mask  and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "location", "location", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    fromDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fromDate", "fromDate", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    toDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "toDate", "toDate", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "logo", "logo", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    isLogoUrl = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isLogoUrl", "isLogoUrl", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    shortSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "shortSummary", "shortSummary", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // replaces the default rather than falling back to it.
                    longSummary = nullableStringAdapter.fromJson(reader) // Nullable way
                    mask = mask  and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    website = nullableStringAdapter.fromJson(reader) // Nullable way
                    mask = mask  and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFC000 is -1 with its low fourteen bits cleared, one per option, so the two are
        // equal only when every key was read at least once.
        if (mask == 0xFFFFC000.toInt()) {
            // The casts hold because a cleared bit for a non-null field means the branch above
            // stored a non-null value or threw.
            return Experience(company as String, position as String, latitude, longitude, zoomLevel,
                contactType as String, location as String, fromDate, toDate, logo as String, isLogoUrl,
                shortSummary as String, longSummary, website)
        } else {
            // Missing fields are filled with the constructor's default values
            val localConstructor = constructorRef ?:
            Experience::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask is passed as the synthetic constructor's int flags, where a set bit means
            // use the default; for example, if only website is missing, bit 13 stays set, mask is
            // 0xFFFFE000, and website gets its default. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(company, position, latitude, longitude, zoomLevel,
                contactType, location, fromDate, toDate, logo, isLogoUrl, shortSummary,
                longSummary, website, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Experience?) {
        // A null value is rejected; callers that need null support wrap this adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the option table, and the two nullable fields go
        // through the nullable adapter so a null value is passed on instead of failing.
        writer.beginObject()
        writer.name("company")
        stringAdapter.toJson(writer, value.company)
        writer.name("position")
        stringAdapter.toJson(writer, value.position)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("zoomLevel")
        doubleAdapter.toJson(writer, value.zoomLevel)
        writer.name("contactType")
        stringAdapter.toJson(writer, value.contactType)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.name("fromDate")
        longAdapter.toJson(writer, value.fromDate)
        writer.name("toDate")
        longAdapter.toJson(writer, value.toDate)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("isLogoUrl")
        booleanAdapter.toJson(writer, value.isLogoUrl)
        writer.name("shortSummary")
        stringAdapter.toJson(writer, value.shortSummary)
        writer.name("longSummary")
        nullableStringAdapter.toJson(writer, value.longSummary)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.endObject()
    }

    /**
     * Names the adapter in Moshi's debug and error text.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("Experience")
            append(')')
        }
    }
}
