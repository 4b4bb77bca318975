/*
 * Renders an audio player card with a play/pause button, a waveform that fills with a tinted copy
 * as playback advances, an invisible slider for seeking, and position and duration labels. All
 * per-clip state is read from view model maps keyed by audioId, and user actions go back through
 * UiEventCoroutine, launched in the view model's scope. Player setup runs through
 * InitPlayerCoroutine whenever audioId changes. A lifecycle observer is added to the owner and
 * removed with the effect. The base waveform's measured width is kept in local state so the
 * overlay can be cut to the progress fraction of that width.
 */
package app.audio

import app.theme.surfaceColor
import app.theme.buttonBackgroundColor
import app.theme.secondaryTextColor
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.common.R
import kotlinx.coroutines.launch
import app.model.AudioModel
import androidx.compose.material.Slider
import app.lifecycle.LifecycleObserverDisposable
import app.theme.ThemeAccessors
import widget.audioplayer.AudioUiEvent
import widget.audioplayer.InitPlayerCoroutine
import widget.audioplayer.UiEventCoroutine
import widget.audioplayer.WidgetAudioPlayerViewModel

/**
 * The defaults take the view model from Hilt and the owner from the composition's current
 * lifecycle owner. Every state map below is read with audioId, so two cards with the same audioId
 * show the same state.
 */
@Composable
fun WidgetAudio(
    audio: AudioModel,
    audioId: String,
    viewModel: WidgetAudioPlayerViewModel = hiltViewModel(),
    owner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // This holds the pixel size of the base waveform, written by onGloballyPositioned. It starts
    // at Size.Zero, so until the first layout pass the overlay's target width is 0 whatever the
    // progress.
    var groupWidth by remember { mutableStateOf(Size.Zero) }
    val context: Context = LocalContext.current



    // The effect is keyed only on audioId, so init runs again when audioId changes but not when
    // only audio changes. The work is launched in viewModelScope rather than the effect's own
    // scope, so leaving composition or restarting the effect does not cancel it.
    LaunchedEffect(audioId) {
        viewModel.viewModelScope.launch {
        InitPlayerCoroutine(context, viewModel, audio, audioId)
        }
    }



    // The observer captures the audio and audioId values present when this effect starts. Because
    // the effect is keyed on owner, audio and audioId, a change to any of them replaces the
    // observer with one holding the current values.
    DisposableEffect(owner, audio, audioId) {
        val observer = AudioLifecycleObserver(viewModel, audio, audioId)
        owner.lifecycle.addObserver(observer)
        // The last expression must be the DisposableEffectResult. It runs when owner, audio or
        // audioId changes or this composable leaves composition.
        LifecycleObserverDisposable(owner,  observer)
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .shadow(
                elevation = 8.dp,
                ambientColor = Color(0x1F6A7381),
                spotColor = Color(0x1F6A7381),
            )
            .fillMaxWidth()
            .background(
                color = surfaceColor(),
                shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card)
            )
            .padding(horizontal = ThemeAccessors.spacings.medium, vertical = 6.dp)
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(61.dp)
        ) {
            // Despite its name, this holds a drawable id for the button icon. It is pause only
            // when the map entry is exactly true, and play when the entry is false or missing.
            val backgroundColor =
                if (viewModel.isPlayingById[audioId] == true) {
                    R.drawable.pause_circle_fill
                } else {
                    R.drawable.play_circle_fill
                }

            Image(
                painter = painterResource(id = backgroundColor),
                contentDescription = "audio play button",
                modifier = Modifier
                    .width(44.dp)
                    .height(44.dp)
                    .clickable {
                        // Each tap sends the same PlayPause event. Launching in viewModelScope
                        // lets the event keep running even if this composable leaves composition
                        // before it finishes.
                        val event = AudioUiEvent.PlayPause
                        viewModel.viewModelScope.launch {
                            UiEventCoroutine(viewModel, audioId, event)
                        }
                    },
                colorFilter = ColorFilter.tint(ThemeAccessors.colors.accent),
            )


            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .width(252.dp)
                    .height(61.dp)
            ) {
                // The Box stacks its children in order: the base wave, then the tinted overlay,
                // then the slider. The slider is drawn last, so it sits on top and receives the
                // touch and drag input over the wave.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(37.dp)
                ) {
                    // This untinted wave is the full-width reference. Its laid-out size feeds
                    // groupWidth, which the overlay uses to compute its width.
                    Image(
                        painter = painterResource(id = R.drawable.audio_frame),
                        contentDescription = "AudioWave",
                        modifier = Modifier
                            .clipToBounds()
                            .onGloballyPositioned { coordinates ->
                                groupWidth = coordinates.size.toSize()
                            },
                        contentScale = ContentScale.FillWidth
                    )
                    // Tinted copy of the wave, clipped to the current playback progress
                    Image(
                        painter = painterResource(id = R.drawable.audio_frame),
                        contentDescription = "AudioWave",
                        modifier = Modifier
                            .clipToBounds()
                            .layout { measurable, constraints ->
                                val targetWidthPx =
                                    (viewModel.progressByAudioId[audioId] ?: 0f)
                                        .coerceAtMost(1f)
                                        .times(groupWidth.width.toFloat())
                                        .toInt()
                                // The child is measured with the full constraints, but the
                                // reported width is targetWidthPx, and clipToBounds hides
                                // everything past it. For example, a progress of 0.4 with a
                                // groupWidth of 600 px gives 240 px. A progress of 1.3 is capped
                                // at 1, giving 600 px, and a missing entry counts as 0.
                                val placeable = measurable.measure(constraints)
                                // The child is placed at the origin, so the visible tinted part
                                // grows from the left edge.
                                layout(targetWidthPx, placeable.height) {
                                    placeable.place(0, 0)
                                }
                            },
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(buttonBackgroundColor())
                    )

                    // The slider keeps its default 0 to 1 range, which matches the progress
                    // fraction also used by the overlay. With a transparent thumb and track, the
                    // waveform is all the user sees. Every value change during a drag launches a
                    // separate SeekTo event carrying the new fraction.
                    Slider(
                        value = viewModel.progressByAudioId[audioId] ?: 0f,
                        onValueChange = { newValue ->
                            val event = AudioUiEvent.SeekTo(newValue)
                            viewModel.viewModelScope.launch {
                                UiEventCoroutine(viewModel, audioId, event)
                            }
                        },
                        colors = SliderDefaults.colors(
                            thumbColor = Color.Transparent,
                            activeTrackColor = Color.Transparent,
                            inactiveTrackColor = Color.Transparent,
                        )
                    )
                }


                // In this row, SpaceBetween pushes the current position to the left edge and the
                // total duration to the right edge.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                ) {
                    // The position text comes ready-made from the view model. It shows "00:00"
                    // until an entry exists for this audioId.
                    Text(
                        text = viewModel.positionLabels[audioId] ?: "00:00",
                        style = TextStyle(
                            fontSize = 10.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight(600),
                            color = secondaryTextColor(),
                        )
                    )


                    // The duration is formatted here rather than stored as text. A missing entry
                    // is passed to formatTime as 0L, so the label's format is whatever formatTime
                    // produces for zero.
                    Text(
                        text = viewModel.formatTime(viewModel.durations[audioId] ?: 0L),
                        style = TextStyle(
                            fontSize = 10.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight(600),
                            color = secondaryTextColor(),
                        )
                    )
                }
            }
        }
    }
}
