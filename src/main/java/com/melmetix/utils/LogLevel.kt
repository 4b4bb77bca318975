package com.melmetix.utils

import android.util.Log

/**
 * Levels of the SDK's log, lowest first; each maps to the Android log priority it is written at.
 */
enum class LogLevel(val priority: Int) {
    Verbose(Log.VERBOSE),
    Debug(Log.DEBUG),
    Info(Log.INFO),
    Warn(Log.WARN),
    Error(Log.ERROR),
}
