/*
 * Fetches the "projects" document and decodes the JSON string in its "value" field into Projects.
 * A timeout, a missing document or an absent field yields null, and the call blocks for up to the
 * fetch timeout.
 */
package fr.velvorix.anthony.stephan.data.source.firestore

import android.content.Context
import fr.velvorix.anthony.stephan.entity.project.Projects
import fr.velvorix.anthony.stephan.util.helper.Logger

class ProjectsFirestore(context: Context) : FirestoreSource(context) {
    fun getProjects(): Projects? {
        val document = this.fetchDocument("projects")
        Logger.logDebug("ProjectsFirestoreItf", "getProjects.document: $document")
        val value = document?.data?.get(VALUE) as String?
        Logger.logDebug("ProjectsFirestoreItf", "getProjects.value: $value")
        return value?.let { moshi.adapter(Projects::class.java).fromJson(it) }
    }

    companion object {
        private const val VALUE = "value"
    }
}
