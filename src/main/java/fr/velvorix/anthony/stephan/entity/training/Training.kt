/*
 * Holds one training entry mapped to and from JSON; each property has a default, so a missing key
 * yields an empty string, zero, false or null.
 */
package fr.velvorix.anthony.stephan.entity.training

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys match the property names; only longSummary and website may hold a JSON null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Training(

    @field:Json(name = "grade")
    val grade: String = "",

    @field:Json(name = "label")
    val label: String = "",

    @field:Json(name = "schoolName")
    val schoolName: String = "",

    @field:Json(name = "location")
    val location: String = "",

    @field:Json(name = "fromDate")
    val fromDate: Long = 0L,

    @field:Json(name = "toDate")
    val toDate: Long = 0L,

    @field:Json(name = "logo")
    val logo: String = "",

    @field:Json(name = "isLogoUrl")
    val isLogoUrl: Boolean = false,

    @field:Json(name = "shortSummary")
    val shortSummary: String = "",

    @field:Json(name = "longSummary")
    val longSummary: String? = null,

    @field:Json(name = "website")
    val website: String? = null
)
