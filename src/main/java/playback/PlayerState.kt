package playback

/**
 * The player's state as the screens read it. COMPLETED means the current item played to its end;
 * ENDED means the content can no longer be played.
 */
enum class PlayerState {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_READY,
    STATE_COMPLETED,
    STATE_ENDED,
}
