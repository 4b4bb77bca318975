package util.log

/**
 * Static face of [Logger2]: every call goes through the forest to the planted trees.
 */
object Logger {
    val instance: Logger
        get() = this

    fun d(message: String) = Logger2.forest.debug(message)

    fun debug(message: String) = Logger2.forest.debug(message)

    fun log(message: String) = Logger2.forest.log(message)

    fun error(message: String) = Logger2.forest.error(message)

    fun error(t: Throwable) = Logger2.forest.error(t)
}
