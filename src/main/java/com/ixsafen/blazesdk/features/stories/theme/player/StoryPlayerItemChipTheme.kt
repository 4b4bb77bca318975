package com.ixsafen.blazesdk.features.stories.theme.player

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipTheme

/**
 * Base of the stories player's chip themes.
 */
abstract class StoryPlayerItemChipTheme : IPlayerItemChipTheme
