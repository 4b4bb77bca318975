package com.ixsafen.blazesdk.core.base_classes.models

import androidx.annotation.Keep

/**
 * Vertical placement of a widget item element against its anchor: which of its edges (or its
 * centre) meets which edge of the anchor.
 */
@Keep
enum class BlazeObjectYPosition {
    TOP_TO_TOP,
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP,
    BOTTOM_TO_BOTTOM,
    CENTER_TO_TOP,
    CENTER_Y,
    CENTER_TO_BOTTOM,
}
