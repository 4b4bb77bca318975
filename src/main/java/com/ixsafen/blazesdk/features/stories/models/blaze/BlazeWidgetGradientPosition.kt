package com.ixsafen.blazesdk.features.stories.models.blaze

import androidx.annotation.Keep

/**
 * Edge of the widget item image the gradient starts from.
 */
@Keep
enum class BlazeWidgetGradientPosition {
    BOTTOM,
}
