package com.melmetix.utils

import android.util.Log

/**
 * Writes the message under the simple name of [clazz]. The message is built only here, so callers
 * pass a lambda; a Throwable is written with its stack trace.
 */
fun log(clazz: Class<*>, level: LogLevel, message: () -> Any?) {
    val tag = "MelmeTix/${clazz.simpleName}"
    when (val value = message()) {
        is Throwable -> Log.println(level.priority, tag, Log.getStackTraceString(value))
        else -> Log.println(level.priority, tag, value.toString())
    }
}

/**
 * Logs under the class of the receiver, which is usually the implicit `this` of the caller.
 */
inline fun <reified T> T.log(level: LogLevel = LogLevel.Debug, noinline message: () -> Any?) {
    log(T::class.java, level, message)
}

/**
 * Short forms used where there is no receiver to name the tag.
 */
object Logger {
    fun d(message: () -> Any?) = log(Logger::class.java, LogLevel.Debug, message)
    fun e(message: () -> Any?) = log(Logger::class.java, LogLevel.Error, message)
}

val log = Logger
