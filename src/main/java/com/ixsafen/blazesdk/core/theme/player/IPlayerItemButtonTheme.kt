package com.ixsafen.blazesdk.core.theme.player

/**
 * Appearance of one player button; sizes are in dp until the theme is converted to pixels.
 */
interface IPlayerItemButtonTheme {
    var width: Int
    var height: Int
    var color: Int
    var isVisible: Boolean
    var scaleType: BlazeScaleType
    var image: PlayerItemButtonImageStates?
    var isVisibleForAds: Boolean
}
