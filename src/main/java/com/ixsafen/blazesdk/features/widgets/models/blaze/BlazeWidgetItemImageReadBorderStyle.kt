/*
 * Parcelable border style that defaults to a visible gray border, with margin 5 and width 3.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinkers from removing or renaming this class.
 */
@Keep
@Parcelize
data class BlazeWidgetItemImageReadBorderStyle(
    override var isVisible: Boolean = true,
    override var color: Int = Color.GRAY,
    override var margin: Int = 5,
    override var width: Int = 3,
) : IBlazeBorderStyle, Parcelable
