package com.ixsafen.blazesdk.core.theme.player

import androidx.annotation.Keep

/**
 * How a player button image is scaled; each constant maps to the ImageView.ScaleType of the same
 * name.
 */
@Keep
enum class BlazeScaleType {
    MATRIX,
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
}
