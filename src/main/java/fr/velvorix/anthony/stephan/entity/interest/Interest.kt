/*
 * One interest entry as JSON: a label, an optional logo with a flag marking it as a URL, a level
 * defaulting to 100, and an optional website.
 */
package fr.velvorix.anthony.stephan.entity.interest

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Interest(
    @Json(name = "label")
    val label: String = "",

    @Json(name = "logo")
    val logo: String? = null,

    @Json(name = "isLogoUrl")
    val isLogoUrl: Boolean = false,

    @Json(name = "level")
    val level: Int = 100,

    @Json(name = "website")
    val website: String? = null,

    )
