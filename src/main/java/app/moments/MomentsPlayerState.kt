/*
 * Immutable player snapshot: two playable lists and the current item id.
 */
package app.moments

data class MomentsPlayerState(
    val uiPlayables: List<MomentItem>,
    val allPlayables: List<MomentItem>,
    val currPlayableId: String?
)
