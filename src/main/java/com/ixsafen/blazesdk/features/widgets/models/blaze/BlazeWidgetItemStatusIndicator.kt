package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The status indicator styling for an individual Story, with one style for each live/read state.
 */
@Keep
@Parcelize
data class BlazeWidgetItemStatusIndicator(
    var position: BlazeObjectPositioning = BlazeObjectPositioning(
        BlazeObjectXPosition.START_TO_START,
        BlazeObjectYPosition.TOP_TO_TOP
    ),
    var isVisible: Boolean = true,
    var margins: Margins = Margins(0, 0, 0, 0),
    var padding: Padding = Padding(4, 4, 6, 6),
    var liveUnreadIndicator: @RawValue IBlazeIndicatorStyle = BlazeWidgetItemStatusIndicatorStyleLiveUnread(),
    var liveReadIndicator: @RawValue IBlazeIndicatorStyle = BlazeWidgetItemStatusIndicatorStyleLiveRead(),
    var unreadIndicator: @RawValue IBlazeIndicatorStyle = BlazeWidgetItemStatusIndicatorStyleUnread(),
    var readIndicator: @RawValue IBlazeIndicatorStyle = BlazeWidgetItemStatusIndicatorStyleRead()
) : Parcelable
