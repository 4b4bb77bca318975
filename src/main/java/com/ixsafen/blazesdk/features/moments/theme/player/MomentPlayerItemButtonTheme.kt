package com.ixsafen.blazesdk.features.moments.theme.player

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonTheme

/**
 * Base of the moments player's button themes.
 */
abstract class MomentPlayerItemButtonTheme : IPlayerItemButtonTheme
