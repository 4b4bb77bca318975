package widget.audioplayer

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Plays the audio widgets of a screen, one player per audio id; starting one pauses the others.
 * Every state is kept per audio id: playing, played fraction, position label and duration. The
 * last position of each audio is kept in the saved state, so a recreated screen resumes there.
 */
class WidgetAudioPlayerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val isPlayingById = mutableStateMapOf<String, Boolean>()
    val progressByAudioId = mutableStateMapOf<String, Float>()
    val positionLabels = mutableStateMapOf<String, String>()
    val durations = mutableStateMapOf<String, Long>()

    internal val players = mutableMapOf<String, Player>()
    private var progressJob: Job? = null

    /** Whole minutes and leftover seconds, for example 125000 ms gives "02:05". */
    fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    /** Prepares a player for the audio at url, once per audio id. */
    internal fun initPlayer(context: Context, audioId: String, url: String) {
        if (players.containsKey(audioId)) return
        val player = ExoPlayer.Builder(context).build()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> durations[audioId] = player.duration.coerceAtLeast(0L)
                    // A finished track shows the play sign again and starts over on the next tap.
                    Player.STATE_ENDED -> {
                        isPlayingById[audioId] = false
                        player.pause()
                        player.seekTo(0L)
                    }
                    else -> Unit
                }
            }
        })
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        savedStateHandle.get<Long>(positionKey(audioId))?.let { player.seekTo(it) }
        players[audioId] = player
        isPlayingById[audioId] = false
    }

    internal fun onUiEvent(audioId: String, event: AudioUiEvent) {
        val player = players[audioId] ?: return
        when (event) {
            AudioUiEvent.PlayPause -> {
                if (isPlayingById[audioId] == true) {
                    pause(audioId)
                } else {
                    players.keys.filter { it != audioId }.forEach { pause(it) }
                    player.play()
                    isPlayingById[audioId] = true
                    trackProgress()
                }
            }
            is AudioUiEvent.SeekTo -> {
                val duration = durations[audioId] ?: 0L
                val position = (event.fraction.coerceIn(0f, 1f) * duration).toLong()
                player.seekTo(position)
                updateProgress(audioId, position)
            }
        }
    }

    /** Pauses the audio and keeps where it stopped. */
    internal fun pause(audioId: String) {
        val player = players[audioId] ?: return
        player.pause()
        isPlayingById[audioId] = false
        savedStateHandle[positionKey(audioId)] = player.currentPosition
    }

    private fun updateProgress(audioId: String, position: Long) {
        val duration = durations[audioId] ?: 0L
        progressByAudioId[audioId] = if (duration > 0) position.toFloat() / duration else 0f
        positionLabels[audioId] = formatTime(position)
    }

    /** While any audio plays, its position is read twice a second. */
    private fun trackProgress() {
        if (progressJob?.isActive == true) return
        progressJob = viewModelScope.launch {
            while (isActive && isPlayingById.values.any { it }) {
                isPlayingById.filterValues { it }.keys.forEach { id ->
                    players[id]?.let { updateProgress(id, it.currentPosition) }
                }
                delay(500)
            }
        }
    }

    private fun positionKey(audioId: String) = "audio_position_$audioId"

    override fun onCleared() {
        players.values.forEach { it.release() }
        players.clear()
    }
}
