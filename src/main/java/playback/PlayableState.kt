package playback

import app.moments.MomentItem

/**
 * Where the player stands with its current item: being switched to, stopped and ready to load, or
 * loaded and playing.
 */
internal sealed class PlayableState

/** The player is switching to [item]; its old listeners are being removed. */
internal data class Loading(val item: MomentItem?) : PlayableState()

/** [item] is loaded; play requests are honoured. */
internal data class Ready(val item: MomentItem) : PlayableState()

/** The player stopped on [item]; the screen binds it and calls load. */
internal data class Stopped(val item: MomentItem) : PlayableState()
