/*
 * Passes the receiver string unchanged as the message to Logger2.forest.log.
 */
package app.navigation

import util.log.Logger2

fun String.logMessage() {
    Logger2.forest.log(this)
}
