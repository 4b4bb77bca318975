package com.ixsafen.blazesdk.features.moments.theme.player

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipTheme

/**
 * Base of the moments player's chip themes.
 */
abstract class MomentPlayerItemChipTheme : IPlayerItemChipTheme
