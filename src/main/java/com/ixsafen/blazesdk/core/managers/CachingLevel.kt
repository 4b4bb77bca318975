package com.ixsafen.blazesdk.core.managers

import androidx.annotation.Keep

/**
 * How much media the SDK prefetches ahead of playback, from none (LOW) to the most (EXTREME).
 */
@Keep
enum class CachingLevel {
    LOW,
    DEFAULT,
    HIGH,
    EXTREME,
}
