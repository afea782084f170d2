package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.local.loader.AssetCopier
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.storage.CloudFileStorage
import java.io.File

/**
 * Gets the CV file into the external files dir: from the cloud storage with FIRESTORE, else, or
 * when the cloud gives nothing, from the copy under assets/files. The callback gets the file only.
 */
class CvDownloader(context: Context) : RepositoryBase(context) {

    fun download(folder: String?, filename: String, onFileReady: (File) -> Unit) {
        val copyAsset = { AssetCopier(context).load(folder, filename) { it?.let(onFileReady) } }
        when (sourceType) {
            SourceType.LOCAL -> copyAsset()
            SourceType.FIRESTORE -> CloudFileStorage(context).loadFile(folder, filename) { file ->
                if (file != null) onFileReady(file) else copyAsset()
            }
        }
    }
}
