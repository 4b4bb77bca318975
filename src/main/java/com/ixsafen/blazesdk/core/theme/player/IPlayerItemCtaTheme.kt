package com.ixsafen.blazesdk.core.theme.player

/**
 * The call-to-action button of a player.
 */
interface IPlayerItemCtaTheme {
    var cornerRadius: Float
    var textSize: Float
    var fontResId: Int?
}
