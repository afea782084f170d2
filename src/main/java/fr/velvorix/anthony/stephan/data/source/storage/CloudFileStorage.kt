/*
 * Downloads a file from Firebase Storage into memory, copies it into the app's external files
 * directory, and hands the resulting File, or null, to a callback. loadFile builds the storage
 * path and starts the asynchronous download. On success, writeFile saves the bytes under the
 * requested filename alone, without the folder, so same-named files from different folders replace
 * each other. A failure in either the download or the write reaches the callback as null.
 */
package fr.velvorix.anthony.stephan.data.source.storage

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import fr.velvorix.anthony.stephan.data.source.BaseDataSource
import fr.velvorix.anthony.stephan.util.helper.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Interface to manage synchronization with firebase.
 */
class CloudFileStorage(context: Context) : BaseDataSource(context) {
    /**
     * Gets the internal storage handler for the available configuration.
     */
    private val storage: FirebaseStorage = FirebaseStorage.getInstance()

    private fun writeFile(fileName: String, bytes: ByteArray?): File? {
        if (bytes == null) return null

        var fos : FileOutputStream? = null
        var bos : BufferedOutputStream? = null
        return try {
            // Opening a FileOutputStream on an existing file truncates it, so earlier contents
            // under this name are replaced.
            val file = File(context.getExternalFilesDir(null), fileName)
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)

            bos.write(bytes)
            // Flushed here, so a failed write of the buffered bytes also yields null.
            bos.flush()
            file
        } catch (error: Exception) {
            Logger.logError("FileCloudStorageItf", "byteArrayToFile.failed", error)
            null
        } finally {
            // The buffered stream must be flushed before the underlying file stream is closed
            if (null != bos) {
                // Errors while closing are swallowed here, so they never change the value already
                // chosen for return.
                try {
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                }
            }
            if (null != fos) {
                try {
                    fos.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    fun loadFile(folder: String?, filename: String, onTaskCompleted: (File?) -> Unit) {
        val rootRef: StorageReference = storage.reference
        val reference = rootRef.child(
            if (folder.isNullOrEmpty()) filename else folder + "/" + filename
        )
        Logger.logDebug("FileCloudStorageItf", "loadFile.for reference: $reference")
        reference
            .getBytes(1024L * 1024L) //2^20
            .addOnSuccessListener( OnSuccessListener {
                    bytes: ByteArray? ->
                Logger.logWarning("FileCloudStorageItf",  "loadFile.success: $bytes")
                onTaskCompleted.invoke(writeFile(filename, bytes))
            })
            .addOnFailureListener(OnFailureListener {
                onTaskCompleted.invoke(null)
            })
    }
}
