package app.moments

import app.ads.LaunchAdFetch
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel

/**
 * The ad of one ad slot: loaded once from the host's ads handler through [fetch], then kept.
 */
class AdFetchHolder(private val fetch: LaunchAdFetch) {

    /** The loaded ad; null until loaded, and after a load that brought no usable ad. */
    var ad: BlazeAdModel? = null
        private set

    /** True once a load ended without a usable ad; the slot is then left out of the player. */
    var shouldSkip: Boolean = false
        private set

    private var started = false

    /** Loads the ad unless a load already started, then calls [onLoaded]. */
    fun load(onLoaded: () -> Unit) {
        if (started) return
        started = true
        fetch { model ->
            ad = model?.takeIf { it.isValid }
            shouldSkip = ad == null
            onLoaded()
        }
    }
}

/** What the player plays for the ad: its video, or its image for the ad's duration. */
internal fun BlazeAdModel.toMediaSource(): MediaSource = when (val media = content) {
    is BlazeAdModel.Content.Video -> MediaLayerModel(media.url, null, null, null)
    is BlazeAdModel.Content.Image -> ImageMomentContent(media.url, media.durationSeconds)
}
