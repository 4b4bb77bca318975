package com.ixsafen.blazesdk.core.theme.player

import androidx.annotation.Keep

/**
 * Where the moments player's footer gradient is anchored.
 */
@Keep
enum class PlayerFooterGradientPositioning {
    BOTTOM_TO_PLAYER,
}
