/*
 * Wraps the list of Training entries under the trainings key, defaulting to an empty list.
 */
package fr.velvorix.anthony.stephan.entity.training

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Trainings(
    @field:Json(name = "trainings")
    val trainings: List<Training> = listOf()
)
