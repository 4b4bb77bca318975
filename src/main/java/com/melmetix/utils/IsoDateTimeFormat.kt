package com.melmetix.utils

import kotlinx.datetime.LocalDateTime

/**
 * The UTC date-time the server expects in queries, with milliseconds and a Z suffix, for example
 * "2024-03-01T09:05:00.000Z".
 */
fun LocalDateTime.isoDateTimeFormat(): String =
    String.format(
        java.util.Locale.ROOT,
        "%04d-%02d-%02dT%02d:%02d:%02d.%03dZ",
        year, monthNumber, dayOfMonth, hour, minute, second, nanosecond / 1_000_000
    )
