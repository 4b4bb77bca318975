/*
 * Sets up two audios, a and b, on one WidgetAudioPlayerViewModel and sends it play/pause and seek
 * events. Only one plays at a time: starting b stops a, and a's position is saved in the
 * SavedStateHandle under audio_position_a. SeekTo sets progress and an mm:ss label from the
 * duration, and formatTime gives the same format.
 */
package widget.audioplayer

import androidx.lifecycle.SavedStateHandle
import app.model.AudioModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetAudioPlayerViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each audio uses its id for its id, its name and its file name.
     */
    private fun audio(id: String) = AudioModel(id, id, "file:///nowhere/$id.mp3", "audio", "$id.mp3", "mp3")

    @Test
    fun oneAudioPlaysAtATimeAndSeekingMovesItsProgress() = runBlocking {
        val saved = SavedStateHandle()
        val viewModel = WidgetAudioPlayerViewModel(saved)
        // Both players are initialised before any event is sent.
        InitPlayerCoroutine(context, viewModel, audio("a"), "a")
        InitPlayerCoroutine(context, viewModel, audio("b"), "b")

        UiEventCoroutine(viewModel, "a", AudioUiEvent.PlayPause)
        assertEquals(true, viewModel.isPlayingById["a"])
        UiEventCoroutine(viewModel, "b", AudioUiEvent.PlayPause)
        assertEquals(false, viewModel.isPlayingById["a"])
        assertEquals(true, viewModel.isPlayingById["b"])
        // The paused audio's position is saved under audio_position_ followed by its id.
        assertNotNull(saved.get<Long>("audio_position_a"))

        UiEventCoroutine(viewModel, "b", AudioUiEvent.PlayPause)
        assertEquals(false, viewModel.isPlayingById["b"])

        // Duration is set by hand to 200 000 ms, so seeking to 0.5 lands on 100 000 ms, which
        // shows as 01:40.
        viewModel.durations["b"] = 200_000L
        UiEventCoroutine(viewModel, "b", AudioUiEvent.SeekTo(0.5f))
        assertEquals(0.5f, viewModel.progressByAudioId["b"])
        assertEquals("01:40", viewModel.positionLabels["b"])
        // 125 000 ms is 2 min 5 s, shown as 02:05.
        assertEquals("02:05", viewModel.formatTime(125_000L))
    }
}
