/*
 * Moshi-mapped work-history entry where every property has a default, so the generated adapter
 * fills in any missing key instead of failing. Only longSummary and website may hold null.
 */
package fr.velvorix.anthony.stephan.entity.experience

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Numeric defaults are zero, except zoomLevel, which defaults to 15.0. Because the dates default
 * to 0L, a missing date cannot be told apart from an explicit zero.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Experience(
        @Json(name = "company") val company: String = "",
        @Json(name = "position") val position: String = "",
        @Json(name = "latitude") val latitude: Double = 0.0,
        @Json(name = "longitude") val longitude: Double = 0.0,
        @Json(name = "zoomLevel") val zoomLevel: Double = 15.0,
        @Json(name = "contactType") val contactType: String = "",
        @Json(name = "location") val location: String = "",
        @Json(name = "fromDate") val fromDate: Long = 0L,
        @Json(name = "toDate") val toDate: Long = 0L,
        @Json(name = "logo") val logo: String = "",
        @Json(name = "isLogoUrl") val isLogoUrl: Boolean = false,
        @Json(name = "shortSummary") val shortSummary: String = "",
        @Json(name = "longSummary") val longSummary: String? = null,
        @Json(name = "website") val website: String? = null
)
