package model

/**
 * Where a video plays from: its embed url, its code on the provider, the provider and whether it
 * is a live stream.
 */
data class VideoSource(
    val url: String,
    val code: String,
    val provider: VideoProvider,
    val isStreaming: Boolean
)
