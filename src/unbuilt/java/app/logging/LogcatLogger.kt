/*
 * Implements Loggable by passing each message to the current LogPlatform's log.
 */
package app.logging

import app.platform.LogPlatform

class LogcatLogger : Loggable {
    override fun log(message: String) = LogPlatform.current.log(message)
}
