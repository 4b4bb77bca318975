package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The Border styling for an individual Story when it is marked as 'unread'.
 */
@Keep
@Parcelize
data class BlazeWidgetItemImageUnreadBorderStyle(
    override var isVisible: Boolean = true,
    override var color: Int = Color.BLUE,
    override var margin: Int = 5,
    override var width: Int = 3,
) : IBlazeBorderStyle, Parcelable
