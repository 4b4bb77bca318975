/*
 * Plants a LogTree that collects every written message, then logs through Logger2.forest and
 * Logger2.e. Format arguments are applied to %s and %d, and a message given no arguments is
 * written as is with its %d left in place. An exception is written starting with its class name
 * and message.
 */
package util.log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Logger2Test {
    @Test
    fun forestFormatsMessagesAndStackTracesForEveryPlantedTree() {
        val written = mutableListOf<String>()
        Logger2.plant(object : Logger2.LogTree() {
            override fun write(message: String) {
                written += message
            }
        })

        Logger2.forest.debug("%s scored %d", "Home", 2)
        Logger2.forest.log("plain %d")
        Logger2.e(IllegalStateException("boom"))

        // The written list is indexed in call order: one entry per call, in the order made.
        assertEquals("Home scored 2", written[0])
        assertEquals("plain %d", written[1])
        assertTrue(written[2].startsWith("java.lang.IllegalStateException: boom"))
    }
}
