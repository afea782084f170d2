package fr.velvorix.anthony.stephan.util.helper

// Every method is a no-op: nothing is logged.
object Logger {

    fun logWarning(tag: String, msg: String) {
    }

    /**
     * The message and the Throwable are both discarded.
     */
    fun logError(tag: String, msg: String, t: Throwable) {
    }

    fun logDebug(tag: String, msg: String) {
    }
}
