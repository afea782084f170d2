/*
 * A category with a required key plus label, icon and isIconUrl, which default to empty, null and
 * false when absent.
 */
package fr.velvorix.anthony.stephan.entity

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Category(
    @field:Json(name = "key") val key: String,
    @field:Json(name = "label") val label: String = "",
    @field:Json(name = "icon") val icon: String? = null,
    @field:Json(name = "isIconUrl") val isIconUrl: Boolean = false,
)
