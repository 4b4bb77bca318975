package com.ixsafen.blazesdk.core.theme.player

/**
 * The live and ad chips of a player.
 */
interface IPlayerItemChipsTheme {
    val liveChip: IPlayerItemChipTheme
    val adChip: IPlayerItemChipTheme
}
