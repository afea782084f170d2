/*
 * Converts Projects to and from a JSON object with a single key, projects, and hands each list
 * element to the Project adapter that Moshi supplies. fromJson records in a one-bit mask whether
 * projects appeared, then builds the object directly if it did, or otherwise through a cached
 * default-argument constructor that falls back to an empty list.
 */
package fr.velvorix.anthony.stephan.entity.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProjectsJsonAdapter(moshi: Moshi) : JsonAdapter<Projects>() {
    private val options: Options = Options.of("projects")

    /**
     * Built from the parameterized type List<Project>, so Moshi resolves a list adapter whose
     * elements are decoded by the Project adapter.
     */
    private val listOfProjectAdapter: JsonAdapter<List<Project>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Project::class.java),
            emptySet(), "projects")

    @Volatile
    private var constructorRef: Constructor<Projects>? = null

    /**
     * 30 is the exact length of GeneratedJsonAdapter(Projects): 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Projects").append(')') }

    override fun fromJson(reader: JsonReader): Projects {
        var projects: List<Project>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for projects throws instead of yielding the empty
                    // default.
                    projects = listOfProjectAdapter.fromJson(reader) ?:
                        throw unexpectedNull("projects", "projects", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked: 0xfffffffe means projects was read, while an object like {}
        // leaves mask at -1 and takes the default path.
        if (mask == 0xfffffffe.toInt()) {
            return Projects(
                projects = projects!!
            )
        } else {
            @Suppress("UNCHECKED_CAST", "LocalVariableName")
            var localConstructor: Constructor<Projects>? = constructorRef
            if (localConstructor == null) {
                localConstructor = Projects::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Because bit 0 is still set, the constructor ignores the null projects and uses
            // emptyList().
            return localConstructor.newInstance(projects, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Projects?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("projects")
        listOfProjectAdapter.toJson(writer, value_.projects)
        writer.endObject()
    }
}
