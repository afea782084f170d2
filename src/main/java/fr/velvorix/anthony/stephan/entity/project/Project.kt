/*
 * Holds one project's details as an immutable value that Moshi reads and writes under the JSON
 * names given in the annotations; every property has a default, so any key may be absent from the
 * JSON, and only longSummary, website and image may be null.
 */
package fr.velvorix.anthony.stephan.entity.project

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Project(
    @field:Json(name = "name") val name: String = "",
    @field:Json(name = "description") val description: String = "",
    @field:Json(name = "company") val company: String = "",
    @field:Json(name = "fromDate") val fromDate: Long = 0L,
    @field:Json(name = "toDate") val toDate: Long = 0L,
    @field:Json(name = "logo") val logo: String = "",
    @field:Json(name = "isLogoUrl") val isLogoUrl: Boolean = false,
    @field:Json(name = "shortSummary") val shortSummary: String = "",
    @field:Json(name = "longSummary") val longSummary: String? = null,
    @field:Json(name = "website") val website: String? = null,
    @field:Json(name = "image") val image: String? = null,
    @field:Json(name = "isImageUrl") val isImageUrl: Boolean = false,
)
