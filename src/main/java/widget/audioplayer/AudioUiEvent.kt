package widget.audioplayer

/**
 * What the audio widget asks of its player: start or stop, or jump to a fraction (0 to 1) of the
 * track.
 */
sealed class AudioUiEvent {
    object PlayPause : AudioUiEvent()
    data class SeekTo(val fraction: Float) : AudioUiEvent()
}
