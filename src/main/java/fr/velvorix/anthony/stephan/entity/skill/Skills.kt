/*
 * Groups lists of Skill by string key under the JSON key skills, and an absent key gives an empty
 * map.
 */
package fr.velvorix.anthony.stephan.entity.skill

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Skills(
    @Json(name = "skills")
    val skills: Map<String, List<Skill>> = emptyMap()
)
