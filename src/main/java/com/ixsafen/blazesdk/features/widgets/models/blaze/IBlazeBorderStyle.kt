package com.ixsafen.blazesdk.features.widgets.models.blaze

/**
 * Border drawn around a widget item's image; margin and width are in dp until converted.
 */
interface IBlazeBorderStyle {
    var isVisible: Boolean
    var color: Int
    var margin: Int
    var width: Int
}
