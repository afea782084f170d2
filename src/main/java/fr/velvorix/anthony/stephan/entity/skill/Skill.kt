/*
 * Holds one skill entry as it maps to JSON, and each default here is the value SkillJsonAdapter
 * keeps when that key is absent, for example level 100.
 */
package fr.velvorix.anthony.stephan.entity.skill

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Skill(
    @Json(name = "label")
    val label: String = "",
    @Json(name = "logo")
    val logo: String? = null,
    @Json(name = "isLogoUrl")
    val isLogoUrl: Boolean = false,
    @Json(name = "level")
    val level: Int = 100,
    @Json(name = "website")
    val website: String? = null
)
