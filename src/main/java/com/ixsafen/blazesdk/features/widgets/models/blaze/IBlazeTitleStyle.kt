package com.ixsafen.blazesdk.features.widgets.models.blaze

/**
 * Text style of a widget item's title or status indicator.
 */
interface IBlazeTitleStyle {
    var fontResId: Int?
    var textSize: Float
    var letterSpacing: Float?
    var textColor: Int
    var lineHeight: Int?
    var maxLines: Int
    var gravity: Int
}
