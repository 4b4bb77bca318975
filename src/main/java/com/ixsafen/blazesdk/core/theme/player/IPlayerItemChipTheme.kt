package com.ixsafen.blazesdk.core.theme.player

import com.ixsafen.blazesdk.core.base_classes.models.Padding

/**
 * A text chip shown over the player, such as LIVE or AD.
 */
interface IPlayerItemChipTheme {
    var padding: Padding
    var text: String
    var textColor: Int
    var backgroundColor: Int
}
