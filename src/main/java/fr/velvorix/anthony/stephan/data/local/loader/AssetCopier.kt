/*
 * Copies one file from the app's assets folder "files", with an optional subfolder, into the
 * external files directory. The result goes through the callback: the File, or null after an
 * IOException. Everything runs on the calling thread, and the callback fires before load returns.
 */
package fr.velvorix.anthony.stephan.data.local.loader

import android.content.Context
import android.text.TextUtils
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class AssetCopier(context: Context) : BaseDataSource(context) {

    companion object {
        private const val FOLDER = "files"
    }

    fun load(path: String?, filename: String, onTaskCompleted: ((File?) -> Unit)) {
        val am = context.assets
        //Asset file name.
        val assetFile = if (TextUtils.isEmpty(path)) filename else "$path/$filename"
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            // For example, path "docs" and filename "cv.pdf" open files/docs/cv.pdf, while a null
            // or empty path opens files/cv.pdf.
            inputStream = am.open("$FOLDER/$assetFile")
            // The copy is named by filename alone, so any existing file of that name there is
            // overwritten.
            val outFile = File(context.getExternalFilesDir(null), filename)
            outputStream = FileOutputStream(outFile)

            // Each read returns up to 1024 bytes, or -1 at the end of the stream, and only that
            // many bytes are written.
            val buffer = ByteArray(1024)
            var read: Int = inputStream.read(buffer)
            while (read != -1) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            onTaskCompleted.invoke(outFile)
        } catch (e: IOException) {
            Logger.logError("FileLocalInterface", "loadFile.failed to copy asset file: $assetFile", e)
            onTaskCompleted.invoke(null)
        } finally {
            // Each stream gets its own try, so a failure closing the input still lets the output
            // be closed.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                // NOOP
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
                // NOOP
            }
        }
    }
}
