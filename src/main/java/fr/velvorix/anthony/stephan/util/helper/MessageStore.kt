/*
 * Persists a single Message as Moshi JSON in SharedPreferences. saveMessage serialises the message
 * and writes it, loadMessage reads it back and parses it, and clearMessage removes the key. Each
 * call builds a new Moshi and reopens the preferences file, so the object itself holds no state.
 */
package fr.velvorix.anthony.stephan.util.helper

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.squareup.moshi.Moshi
import fr.velvorix.anthony.stephan.entity.message.Message
import java.io.IOException

/**
 * Keeps at most one Message, under "key.message" in the private "fr.velvorix.example.app"
 * preferences file.
 */
object MessageStore {

    private fun readPreference(context: Context, key: String): String? {
        return context.getSharedPreferences(
                "fr.velvorix.example.app",
                Context.MODE_PRIVATE
        ).getString(key, null)
    }

    private fun writePreference(context: Context, key: String, value: Message?) {
        val moshi = Moshi.Builder()
        val messageAdapter = moshi.build().adapter(Message::class.java)
        val json = messageAdapter.toJson(value)
        val editor = context.getSharedPreferences(
                "fr.velvorix.example.app",
                Context.MODE_PRIVATE
        ).edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * The editor is returned after apply has already queued the removal, and clearMessage ignores
     * it.
     */
    private fun removePreference(context: Context, key: String): SharedPreferences.Editor {
        val editor = context.getSharedPreferences(
                "fr.velvorix.example.app",
                Context.MODE_PRIVATE
        ).edit()
        editor.remove(key)
        editor.apply()
        return editor
    }

    @JvmStatic
    fun loadMessage(context: Context): Message? {
        val json = readPreference(context, "key.message")
        // A missing key reads as null and, like an empty string, returns null without parsing.
        if (!TextUtils.isEmpty(json)) {
            val moshi = Moshi.Builder()
            val messageAdapter = moshi.build().adapter(Message::class.java)
            return try {
                // An IOException while parsing, such as one from malformed JSON, also yields null.
                messageAdapter.fromJson(json!!)
            } catch (e: IOException) {
                null
            }
        }
        return null
    }

    @JvmStatic
    fun saveMessage(context: Context, message: Message) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // loadMessage right after this already sees the new value.
        writePreference(context, "key.message", message)
    }

    @JvmStatic
    fun clearMessage(context: Context) {
        removePreference(context, "key.message")
    }
}
