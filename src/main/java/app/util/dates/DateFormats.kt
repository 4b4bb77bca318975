package app.util.dates

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats the app writes. Each read gives a new formatter, since SimpleDateFormat is not
 * thread-safe and callers set its time zone.
 */
object DateFormats {
    /** ISO 8601 with milliseconds and a literal Z; callers set the time zone to UTC. */
    val formatIso8601: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
}
