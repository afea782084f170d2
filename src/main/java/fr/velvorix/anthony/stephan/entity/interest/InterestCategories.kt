/*
 * Wraps a list of Category values under the JSON key interestCategories, and defaults to an empty
 * list when the key is absent.
 */
package fr.velvorix.anthony.stephan.entity.interest

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.velvorix.anthony.stephan.entity.Category

@JsonClass(generateAdapter = true)
@Keep
data class InterestCategories(
    @Json(name = "interestCategories")
    val interestCategories: List<Category> = listOf(),

    )
