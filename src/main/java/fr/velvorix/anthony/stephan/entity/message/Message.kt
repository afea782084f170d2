package fr.velvorix.anthony.stephan.entity.message

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * A contact form message; its id is the key of its Firestore document. A new message is unread.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Message(
    @Json(name = "id") val id: String = generateId(),
    @Json(name = "name") var name: String = "",
    @Json(name = "function") var function: String = "",
    @Json(name = "enterprise") var enterprise: String = "",
    @Json(name = "email") var email: String = "",
    @Json(name = "phone") var phone: String = "",
    @Json(name = "message") var message: String = "",
    @Json(name = "read") var read: Boolean = false
) {
    companion object {
        fun generateId(): String = UUID.randomUUID().toString()
    }
}
