package com.ixsafen.blazesdk.features.widgets.shared

import com.ixsafen.blazesdk.core.analytics.models.BlazeAnalyticsEvent
import com.ixsafen.blazesdk.core.models.BlazeResult

/**
 * The host's SDK-wide delegates; each is null until the host sets it.
 */
object GlobalDelegates {
    /** Called with every error the SDK reports to the host. */
    var onErrorThrown: ((BlazeResult.Error) -> Unit)? = null

    /** Called with every analytics event the SDK tracks. */
    var onEventTriggered: ((BlazeAnalyticsEvent) -> Unit)? = null

    /** Called when the stories player has appeared. */
    var onStoryPlayerDidAppear: (() -> Unit)? = null

    /** Called when the stories player has been dismissed. */
    var onStoryPlayerDismissed: (() -> Unit)? = null
}
