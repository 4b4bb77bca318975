/*
 * Fallback colours of the SDK's themes, as ARGB ints gathered in one object.
 */
package com.ixsafen.blazesdk.core.theme

import android.graphics.Color

/**
 * The SDK's default colours, as ARGB ints, used by the widget and player theme defaults.
 */
object DefaultColors {
    val titleColor: Int = Color.BLACK
    val titleTextColor: Int = Color.BLACK
    val statusTextColor: Int = Color.WHITE
    /**
     * A hex literal above Int.MAX_VALUE is a Long in Kotlin; toInt keeps its low 32 bits, which
     * gives the ARGB int.
     */
    val indicatorBackgroundColor: Int = 0xFF2D6CDF.toInt()
    val unreadColor: Int = 0xFF2D6CDF.toInt()
    val readColor: Int = Color.GRAY
    val readBorderColor: Int = Color.GRAY
    val liveUnreadColor: Int = 0xFFE53935.toInt()
    val liveReadColor: Int = 0xFFEF9A9A.toInt()
    val liveBorder: Int = 0xFFE53935.toInt()
    val chipTextColor: Int = Color.WHITE
    val liveChipBackgroundColor: Int = 0xFFE53935.toInt()
    val adChipTextColor: Int = Color.BLACK
    val adChipBackgroundColor: Int = 0xFFFFC107.toInt()
    const val SEEK_BAR_BACKGROUND: Int = 0x4DFFFFFF
    /**
     * -0x1 equals -1, the int with all 32 bits set.
     */
    const val SEEK_BAR_PROGRESS: Int = -0x1
}
