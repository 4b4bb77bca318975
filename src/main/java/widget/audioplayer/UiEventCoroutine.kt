package widget.audioplayer

/** Hands one tap or drag of the widget to the player of its audio id. */
internal suspend fun UiEventCoroutine(
    viewModel: WidgetAudioPlayerViewModel,
    audioId: String,
    event: AudioUiEvent
) {
    viewModel.onUiEvent(audioId, event)
}
