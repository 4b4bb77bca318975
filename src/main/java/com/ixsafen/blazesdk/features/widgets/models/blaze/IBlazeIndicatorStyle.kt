package com.ixsafen.blazesdk.features.widgets.models.blaze

/**
 * Status indicator (live, read, unread) shown on a widget item.
 */
interface IBlazeIndicatorStyle {
    var isVisible: Boolean
    var backgroundColor: Int
    var backgroundImage: Int?
    var textStyle: IBlazeTitleStyle
    var text: String
    var cornerRadius: Float?
    var cornerRadiusRatio: Float?
    var borderColor: Int?
    var borderWidth: Int?
}
