/*
 * Parcelable border style that defaults to the live border color, with margin 5 and width 3.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import com.ixsafen.blazesdk.core.theme.DefaultColors

/**
 * Parcelize generates the parcel code from these constructor properties.
 */
@Keep
@Parcelize
data class BlazeWidgetItemImageLiveUnreadBorderStyle(
    override var isVisible: Boolean = true,
    override var color: Int = DefaultColors.liveBorder,
    override var margin: Int = 5,
    override var width: Int = 3,
) : IBlazeBorderStyle, Parcelable
