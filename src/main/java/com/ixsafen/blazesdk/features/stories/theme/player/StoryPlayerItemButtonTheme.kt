package com.ixsafen.blazesdk.features.stories.theme.player

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonTheme

/**
 * Base of the stories player's button themes.
 */
abstract class StoryPlayerItemButtonTheme : IPlayerItemButtonTheme
