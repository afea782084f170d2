/*
 * Wraps a list of Experience under the JSON key experiences, defaulting to an empty list when
 * absent.
 */
package fr.velvorix.anthony.stephan.entity.experience

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Experiences(
    @Json(name = "experiences")
    val experiences: List<Experience> = listOf()
)
