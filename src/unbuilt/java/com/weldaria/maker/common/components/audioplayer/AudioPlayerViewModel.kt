/*
 * Mirrors playback events from the audio service handler into state that the UI can observe. On
 * creation it collects the handler's event flow in viewModelScope. Each event is mapped onto saved
 * Compose state (duration, progress, elapsed text, play status, link, error) or onto the player
 * state flow. The saveable fields live in the SavedStateHandle, so they are restored when the
 * ViewModel is recreated. When cleared, it sends a Release command to the handler.
 */
package com.weldaria.maker.common.components.audioplayer

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import audioservice.AudioServiceHandler
import audioservice.PlayerCommand
import audioservice.PlayerEvent
import audioservice.PlayerState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@OptIn(SavedStateHandleSaveableApi::class)
class AudioPlayerViewModel(val audioPlayerServiceHandler: AudioServiceHandler, savedStateHandle: SavedStateHandle) :
    ViewModel() {

    /**
     * Divisor for the progress fraction, so it must use the same unit as the values in Progress
     * events.
     */
    var duration by savedStateHandle.saveable { mutableStateOf(0L) }
    var progress by savedStateHandle.saveable { mutableStateOf(0f) }
    var progressString by savedStateHandle.saveable { mutableStateOf("00:00") }
    var isPlaying by savedStateHandle.saveable { mutableStateOf(false) }
    var linkPlayed by savedStateHandle.saveable { mutableStateOf("") }
    var errorOnPlaying by savedStateHandle.saveable { mutableStateOf("") }

    private val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    private val playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerStateFlow = playerState.asStateFlow()

    init {
        // Created but not kept
        mutableStateMapOf<Any?, Any?>()

        viewModelScope.launch {
            audioPlayerServiceHandler.events.collect {
                when (it) {
                    PlayerEvent.Empty,
                    PlayerEvent.Buffering, -> {
                        // No state change for these events
                    }
                    is PlayerEvent.Duration -> {
                        duration = it.duration
                        // Only a Duration event moves the player state from Idle to Ready.
                        playerState.value = PlayerState.Ready
                    }
                    is PlayerEvent.Progress -> {
                        // Playback fraction: 125000 of a 250000 duration gives 0.5, and zero or
                        // negative progress gives 0.
                        progress =
                            if (it.progress > 0) it.progress.toFloat() / duration
                            else 0f
                        val minutes = TimeUnit.MINUTES.convert(it.progress, TimeUnit.MILLISECONDS)
                        // Subtracting the whole minutes keeps seconds between 0 and 59, so 125000
                        // ms gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
                        val seconds = TimeUnit.SECONDS.convert(it.progress, TimeUnit.MILLISECONDS) -
                                TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES) * minutes
                        progressString = String.format("%02d:%02d", minutes, seconds)

                    }

                    is PlayerEvent.Playing -> {
                        linkPlayed = it.link
                        isPlaying = it.isPlaying
                    }

                    is PlayerEvent.Error -> {
                        errorOnPlaying = it.error
                        playerState.value = PlayerState.Error
                    }

                }
            }
        }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled once the ViewModel is cleared, so the Release send
        // runs in a separate Main scope.
        CoroutineScope(Dispatchers.Main).launch {
            audioPlayerServiceHandler.send(PlayerCommand.Release)
        }
    }
}
