package playback

import androidx.media3.common.PlaybackException

/** Callbacks the player listeners hand their events to. */
internal typealias ErrorCallback = (PlaybackException) -> Unit
internal typealias FirstFrameCallback = () -> Unit
internal typealias IsPlayingCallback = (Boolean) -> Unit
internal typealias MediaItemTransitionCallback = (MediaTransitionReason) -> Unit
internal typealias PlayWhenReadyCallback = () -> Unit
internal typealias PositionCallback = (Long) -> Unit
internal typealias ReadyCallback = (Boolean) -> Unit

/** Why the player moved to another media item, with media3's reason codes. */
enum class MediaTransitionReason(val value: Int) {
    REPEAT(0),
    AUTO(1),
    SEEK(2),
    PLAYLIST_CHANGED(3),
}
