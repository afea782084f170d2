/*
 * Converts Project to and from a JSON object. fromJson walks the object's keys, matches each
 * against options by index, decodes it with the adapter for its type and clears that key's bit in
 * a mask; toJson writes every property back in one fixed order. When all twelve keys were present,
 * the primary constructor is called directly. Otherwise the Kotlin default-argument constructor is
 * looked up once, cached in constructorRef and given the mask, so absent properties take their
 * declared defaults.
 */
package fr.velvorix.anthony.stephan.entity.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProjectJsonAdapter(moshi: Moshi) : JsonAdapter<Project>() {
    /**
     * The index of each name here is what selectName returns, so each branch number in fromJson
     * and each mask bit (bit n for index n) depends on this order; reordering the names means
     * renumbering both.
     */
    private val options: Options = Options.of("name", "description", "company", "fromDate",
            "toDate", "logo", "isLogoUrl", "shortSummary", "longSummary", "website", "image",
            "isImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "fromDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isLogoUrl")

    /**
     * Kept apart from stringAdapter because longSummary, website and image accept null, so
     * fromJson stores its result without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "longSummary")

    @Volatile
    private var constructorRef: Constructor<Project>? = null

    /**
     * 29 is the exact length of GeneratedJsonAdapter(Project): 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Project").append(')') }

    override fun fromJson(reader: JsonReader): Project {
        var name: String? = null
        var description: String? = null
        var company: String? = null
        // The primitive-typed locals start non-null because the reflective newInstance call below
        // unboxes them into long and boolean parameters, where a null would fail even when the
        // default is used.
        var fromDate: Long? = 0L
        var toDate: Long? = 0L
        var logo: String? = null
        var isLogoUrl: Boolean? = false
        var shortSummary: String? = null
        var longSummary: String? = null
        var website: String? = null
        var image: String? = null
        var isImageUrl: Boolean? = false
        // Each cleared bit marks a property that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the index of a known key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws here rather than
                    // falling back to the default.
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                            "name", reader)
                    // Clearing bit 0 records that name was supplied; a repeated key only clears
                    // the same bit again, and its last value wins.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("description", "description", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    company = stringAdapter.fromJson(reader) ?: throw unexpectedNull("company",
                            "company", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    fromDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("fromDate",
                            "fromDate", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    toDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("toDate",
                            "toDate", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("logo", "logo",
                            reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    isLogoUrl = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isLogoUrl",
                            "isLogoUrl", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    shortSummary = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("shortSummary", "shortSummary", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // A JSON null is a valid value here and still counts as present.
                    longSummary = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    isImageUrl = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isImageUrl",
                            "isImageUrl", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // An unmatched name is left unconsumed, so both it and its value are skipped
                    // to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All twelve low bits cleared means every key appeared: -1 with bits 0 to 11 cleared
        // equals 0xfffff000, so every non-null local has been set and the !! below cannot fail.
        if (mask == 0xfffff000.toInt()) {
            return Project(
                name = name!!,
                description = description!!,
                company = company!!,
                fromDate = fromDate!!,
                toDate = toDate!!,
                logo = logo!!,
                isLogoUrl = isLogoUrl!!,
                shortSummary = shortSummary!!,
                longSummary = longSummary,
                website = website,
                image = image,
                isImageUrl = isImageUrl!!
            )
        } else {
            // Reached when any key was missing; for example, with website absent, bit 9 stays set
            // and mask is 0xfffff200.
            @Suppress("UNCHECKED_CAST", "LocalVariableName")
            var localConstructor: Constructor<Project>? = constructorRef
            if (localConstructor == null) {
                // The twelve property types, then the int mask and the default-constructor marker,
                // match the synthetic constructor Kotlin emits for default arguments.
                localConstructor = Project::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Each set bit in the mask tells that constructor to ignore the passed value and use
            // the declared default, so placeholders for missing properties never reach the object;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(name, description, company, fromDate, toDate, logo,
                    isLogoUrl, shortSummary, longSummary, website, image, isImageUrl, mask, null)
        }
    }

    /**
     * Writes all twelve names in the same order as options, including the three nullable ones,
     * which go through nullableStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: Project?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("company")
        stringAdapter.toJson(writer, value_.company)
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
        nullableStringAdapter.toJson(writer, value_.longSummary)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("isImageUrl")
        booleanAdapter.toJson(writer, value_.isImageUrl)
        writer.endObject()
    }
}
