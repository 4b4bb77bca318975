package com.ixsafen.blazesdk.core.theme.player

/**
 * A gradient drawn over the player, from [startColor] to [endColor].
 */
interface IPlayerGradientTheme {
    var isVisible: Boolean
    var startColor: Int
    var endColor: Int
}
