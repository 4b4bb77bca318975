package app.audio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.model.AudioModel
import widget.audioplayer.WidgetAudioPlayerViewModel

/**
 * Pauses the widget's audio when the screen goes to the background, so it does not play on
 * unseen.
 */
internal class AudioLifecycleObserver(
    private val viewModel: WidgetAudioPlayerViewModel,
    private val audio: AudioModel,
    private val audioId: String
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) viewModel.pause(audioId)
    }
}
