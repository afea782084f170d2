package fr.velvorix.anthony.stephan.data.source

/**
 * Where the repositories read the CV content from.
 */
enum class SourceType {
    LOCAL,
    FIRESTORE
}
