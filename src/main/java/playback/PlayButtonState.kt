package playback

/** What the play/pause control shows: whether media plays, and whether a tap toggles it. */
data class PlayButtonState(val isPlaying: Boolean, val isEnabled: Boolean)
