package analytics.keys

/**
 * Data-layer fields of the video being played, if any.
 */
class VideoKeys(
    var videoId: String = "",
    var videoName: String = "",
    var videoDuration: String = "",
    val isLive: KeyValue = KeyValue(),
)
