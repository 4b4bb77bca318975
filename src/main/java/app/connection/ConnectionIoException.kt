/*
 * Carries a first IOException as its cause; lastException starts as that same exception and can be
 * reassigned.
 */
package app.connection

import java.io.IOException

internal class ConnectionIoException(
    @JvmField val firstException: IOException
) : RuntimeException(firstException) {

    @JvmField var lastException: IOException = firstException

}
