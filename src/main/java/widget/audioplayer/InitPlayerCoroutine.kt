package widget.audioplayer

import android.content.Context
import app.model.AudioModel

/** Prepares the widget's player for the audio file, under the widget's audio id. */
internal suspend fun InitPlayerCoroutine(
    context: Context,
    viewModel: WidgetAudioPlayerViewModel,
    audio: AudioModel,
    audioId: String
) {
    viewModel.initPlayer(context, audioId, audio.url)
}
