package log

/**
 * Names the part of the app that the next log lines come from.
 */
object Logger {
    var currentTag = ""

    fun tag(name: String): Logger {
        currentTag = name
        return this
    }
}
