/*
 * Wraps the list of projects stored under the JSON key projects, empty by default.
 */
package fr.velvorix.anthony.stephan.entity.project

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Projects(
    @field:Json(name = "projects") val projects: List<Project> = emptyList(),
)
