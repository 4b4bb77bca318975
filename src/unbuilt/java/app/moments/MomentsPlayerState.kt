package app.moments

/**
 * Pairs the playables shown in the UI with the full list; the current id may be null.
 */
data class MomentsPlayerState(
    val uiPlayables: List<PlayableModel>,
    val allPlayables: List<PlayableModel>,
    val currPlayableId: String?
)
