package com.ixsafen.blazesdk.core.theme.player

import androidx.annotation.Keep

/**
 * Where the player's CTA button sits.
 */
@Keep
enum class PlayerCtaPositioning {
    CTA_NEXT_TO_SHARE,
}
