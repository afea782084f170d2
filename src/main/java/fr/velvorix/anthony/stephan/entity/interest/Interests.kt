/*
 * Groups Interest lists under string keys in the JSON key interests, and defaults to an empty map.
 */
package fr.velvorix.anthony.stephan.entity.interest

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Interests(
    @Json(name = "interests")
    val interests: Map<String, List<Interest>> = mapOf(),

    )
