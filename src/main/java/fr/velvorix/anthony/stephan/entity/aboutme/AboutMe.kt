/*
 * Moshi-mapped profile record whose JSON keys equal the property names. Every field is required
 * except cvFileFolder, which may be null or absent.
 */
package fr.velvorix.anthony.stephan.entity.aboutme

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AboutMe(
        @Json(name = "description") val description: String,
        @Json(name = "available") val available: Boolean,
        @Json(name = "status") val status: String,
        @Json(name = "currentPosition") val currentPosition: String,
        @Json(name = "cvFileFolder") val cvFileFolder: String?,
        @Json(name = "cvFileName") val cvFileName: String
)
