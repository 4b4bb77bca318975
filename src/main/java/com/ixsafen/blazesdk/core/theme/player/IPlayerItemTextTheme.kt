package com.ixsafen.blazesdk.core.theme.player

/**
 * A text shown in a player, such as the title.
 */
interface IPlayerItemTextTheme {
    var textSize: Float
    var textColor: Int
    var fontResId: Int?
}
