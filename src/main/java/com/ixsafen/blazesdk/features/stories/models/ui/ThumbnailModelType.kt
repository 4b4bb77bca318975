package com.ixsafen.blazesdk.features.stories.models.ui

import androidx.annotation.Keep

/**
 * Which thumbnail a widget item shows.
 */
@Keep
enum class ThumbnailModelType {
    VERTICAL_TWO_BY_THREE,
    SQUARE_ICON,
    CUSTOM,
    CIRCLE,
}
