package com.melmetix.utils

/**
 * A moment as milliseconds since the epoch.
 */
data class CoreEpochTime(val timeSinceEpochInMs: Long)
