package com.ixsafen.blazesdk.core.theme.player

/**
 * The buttons every player shows.
 */
interface IPlayerItemButtonsTheme {
    val muteButton: IPlayerItemButtonTheme
    val exitButton: IPlayerItemButtonTheme
    val shareButton: IPlayerItemButtonTheme
}
