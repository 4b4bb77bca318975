package com.ixsafen.blazesdk.core.base_classes.models

import androidx.annotation.Keep

/**
 * Horizontal placement of a widget item element against its anchor: which of its edges (or its
 * centre) meets which edge of the anchor.
 */
@Keep
enum class BlazeObjectXPosition {
    START_TO_START,
    START_TO_END,
    END_TO_START,
    END_TO_END,
    CENTER_TO_START,
    CENTER_X,
    CENTER_TO_END,
}
