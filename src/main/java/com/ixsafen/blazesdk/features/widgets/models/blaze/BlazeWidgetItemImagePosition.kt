package com.ixsafen.blazesdk.features.widgets.models.blaze

import androidx.annotation.Keep

/**
 * Where the image sits inside a widget item.
 */
@Keep
enum class BlazeWidgetItemImagePosition {
    TopStart,
    TopCenter,
    TopEnd,
    CenterStart,
    Center,
    CenterEnd,
    BottomStart,
    BottomCenter,
    BottomEnd,
}
