/*
 * Wraps the list found under the JSON key skillCategories, and an absent key gives an empty list.
 */
package fr.velvorix.anthony.stephan.entity.skill

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.velvorix.anthony.stephan.entity.Category

@JsonClass(generateAdapter = true)
@Keep
data class SkillCategories(
    @Json(name = "skillCategories")
    val skillCategories: List<Category> = emptyList()
)
