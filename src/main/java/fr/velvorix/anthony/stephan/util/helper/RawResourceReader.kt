/*
 * Reads a whole raw resource as UTF-8 text, sizing the buffer from available() and filling it with
 * a single read; any exception from opening or reading is passed to Logger, and the method returns
 * null.
 */
package fr.velvorix.anthony.stephan.util.helper

import android.content.Context
import java.nio.charset.StandardCharsets

object RawResourceReader {

    fun readRawResource(context: Context, rawFile: Int): String? {
        return try {
            context.resources.openRawResource(rawFile).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                String(buffer, StandardCharsets.UTF_8)
            }
        } catch (ex: Exception) {
            Logger.logError("RawUtils", "getStringFromRawFile.exception: ", ex)
            null
        }
    }
}
