/*
 * Returns the projects from LOCAL or FIRESTORE according to sourceType, reading again on each call
 * with no caching.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.ProjectsFirestore
import fr.velvorix.anthony.stephan.data.local.loader.ProjectsLoader
import fr.velvorix.anthony.stephan.entity.project.Projects

class ProjectsRepository(context: Context) : RepositoryBase(context) {
    /**
     * With FIRESTORE, a null result falls back to the local loader.
     */
    fun getProjects(): Projects? {
        return when (sourceType) {
            SourceType.LOCAL -> ProjectsLoader(context).load()
            // Only a null from Firestore triggers the local read; any non-null Projects from
            // Firestore is returned however it is filled.
            SourceType.FIRESTORE -> ProjectsFirestore(context).getProjects()
                ?: ProjectsLoader(context).load()
        }
    }
}
