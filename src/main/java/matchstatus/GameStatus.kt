package matchstatus

/** A match's state: the code the football service sends as the period type, and its label. */
data class MatchState(val code: String, val label: String)

/** The match states the football service sends as the period type, and their checks. */
object GameStatus {
    const val PENDING = "pending"
    const val SCHEDULED = "scheduled"
    const val LIVE = "live"
    const val PLAYED = "played"
    const val SUSPENDED = "suspended"

    fun isPending(code: String) = code == PENDING
    fun isPreview(code: String) = code == SCHEDULED
    fun isLive(code: String) = code == LIVE
    fun isFinished(code: String) = code == PLAYED
    fun isSuspended(code: String) = code == SUSPENDED

    /** The label of a state whose period has no name: the code itself. */
    fun statusLabel(code: String) = code
}
