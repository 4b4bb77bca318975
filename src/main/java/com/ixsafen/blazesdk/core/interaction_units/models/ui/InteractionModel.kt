package com.ixsafen.blazesdk.core.interaction_units.models.ui

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * An interaction unit shown in a web view over the player, placed by offsets and sizes that are
 * fractions of the player's size; userAnswer is the answer the user gave, kept across the cached
 * copies of the content.
 */
@Keep
@Parcelize
data class InteractionModel(
    val id: String,
    val type: String,
    val htmlUrl: String,
    val initData: String,
    val designOverrides: String,
    val topOffset: Float,
    val startOffset: Float,
    val relativeHeight: Float,
    val relativeWidth: Float,
    var userAnswer: String? = null,
) : Parcelable
