/*
 * Groups a player's sub-themes as read-only references whose own fields change in place; only two
 * plain settings are reassignable.
 */
package com.ixsafen.blazesdk.core.theme.player

import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlide

/**
 * What the stories and moments player themes share.
 */
interface IPlayerTheme {
    val title: IPlayerItemTextTheme
    val buttons: IPlayerItemButtonsTheme
    val chips: IPlayerItemChipsTheme
    var backgroundColor: Int
    val cta: IPlayerItemCtaTheme
    val playerHeaderGradient: IPlayerGradientTheme
    /**
     * Unlike the other sub-themes, this one is a concrete model rather than an interface.
     */
    val firstTimeSlide: PlayerFirstTimeSlide
    var shouldShowCloseButtonForAds: Boolean
}
