package app.analytics

import java.util.UUID

/**
 * Random identifier generated once per process.
 */
internal object SessionIdHolder {
    /**
     * Set on first access to the object and fixed until the process restarts.
     */
    val SESSION_ID: String = UUID.randomUUID().toString()
}
