/*
 * Sends log calls to every planted LogTree. The object's helpers all go through forest, whose
 * overrides loop over a snapshot array of the planted trees. Each tree formats the message and any
 * stack trace, then passes the text to its own write. Planting rebuilds the snapshot under a lock,
 * so logging reads it without locking. With nothing planted, messages are dropped.
 */
package util.log

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Logger that dispatches messages to the planted [LogTree]s through the forest tree.
 */
internal object Logger2 {
    internal abstract class LogTree {
        val tag: ThreadLocal<String> = ThreadLocal()
        abstract fun write(message: String)

        /**
         * Example: message "id=%s" with args ["7"] gives "id=7", and with a throwable "id=7\n"
         * plus its stack trace. With no args, format is skipped, so a literal % is kept.
         */
        fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            if (tag.get() != null) {
                tag.remove()
            }

            val s = if (!message.isNullOrEmpty()) {
                (if (args.isNotEmpty()) String.format(message, *args) else message).let {
                    if (t != null) {
                        it + '\n' + getStackTraceString(t)
                    } else {
                        it
                    }
                }
            } else {
                // An empty or null message with no throwable writes nothing.
                if (t == null) {
                    return
                }
                getStackTraceString(t)
            }

            write(s)
        }

        private fun getStackTraceString(t: Throwable): String {
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        open fun debug(message: String?, vararg args: Any?) {
            log(3, null, message, *args)
        }

        open fun info(message: String?, vararg args: Any?) {
            log(4, null, message, *args)
        }

        open fun error(message: String?, vararg args: Any?){
            log(6, null, message, *args)
        }

        open fun error(t: Throwable){
            log(6, t, null)
        }

        fun e(t: Throwable) = error(t)

        fun logError(t: Throwable) = error(t)

        fun log(message: String) = debug(message)
    }

    val forest: LogTree = ForestTree()
    private val trees: MutableList<LogTree> = ArrayList()
    /**
     * Replaced as a whole on each plant, so readers iterate a consistent snapshot while trees is
     * changed under lock.
     */
    @Volatile
    var treeArray: Array<LogTree> = emptyArray()

    /**
     * Planting the same tree twice makes it receive every message twice.
     */
    fun plant(tree: LogTree) = synchronized(trees) {
        trees.add(tree)
        treeArray = trees.toTypedArray()
    }

    fun d(message: String) = forest.debug(message)

    fun debug(message: String) = forest.debug(message)

    fun e(t: Throwable) = forest.error(t)

    fun error(t: Throwable) = forest.error(t)

    fun logError(t: Throwable) = forest.error(t)

    private class ForestTree : LogTree() {
        override fun write(message: String) {
            // Reached only if log(priority, ...) is called on forest directly, since every level
            // method is overridden to fan out instead.
            throw AssertionError()
        }

        override fun debug(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.debug(message, *args)
            }
        }

        override fun info(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.info(message, *args)
            }
        }

        override fun error(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.error(message, *args)
            }
        }

        override fun error(t: Throwable) {
            for (tree in treeArray) {
                tree.error(t)
            }
        }
    }
}
