package com.ixsafen.blazesdk.core.base_classes.models

import androidx.annotation.Keep

/**
 * Shape of a small player thumbnail.
 */
@Keep
enum class BlazeShapes {
    CIRCLE,
}
