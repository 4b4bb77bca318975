package analytics

import android.os.Bundle
import app.config.PlatformType

/**
 * One analytics destination that [DataLayerTracker] sends every event to.
 */
interface TrackingTarget {
    /** Joins a key group and a key, for example "content" + splitter + "eventAction". */
    fun splitter(): String

    fun platformType(): PlatformType

    fun logEvent(bundle: Bundle, eventName: String)
}
