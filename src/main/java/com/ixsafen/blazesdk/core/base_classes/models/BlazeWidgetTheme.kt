package com.ixsafen.blazesdk.core.base_classes.models

import com.ixsafen.blazesdk.core.theme.player.IPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

/**
 * A widget's theme: its layout and the theme of the player it opens (null for the global one).
 */
interface BlazeWidgetTheme {
    var widgetLayout: BlazeWidgetLayout
    val playerTheme: IPlayerTheme?
}
