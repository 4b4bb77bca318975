package app.common

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/*
 * Date helpers of the mappers (the first commit calls them as
 * com.google.android.gms.common.api.internal.a_2.r).
 */

/**
 * A backend date ("2024-05-01T18:30:00+02:00" or "2024-05-01") as the app shows it, day first:
 * "01/05/2024". A string that is no such date is returned unchanged.
 */
fun String.toDisplayDate(): String {
    val date = try {
        OffsetDateTime.parse(this).toLocalDate()
    } catch (e: DateTimeParseException) {
        try {
            LocalDate.parse(this.take(10))
        } catch (e: DateTimeParseException) {
            return this
        }
    }
    return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
}

/**
 * A backend date ("2024-05-01T18:30:00+02:00" or "2024-05-01", the day's start in the device's
 * zone) as a Date (the first commit calls it as a_2.s); null for a string that is no such date.
 */
fun String.toDate(): java.util.Date? = try {
    java.util.Date.from(OffsetDateTime.parse(this).toInstant())
} catch (e: DateTimeParseException) {
    try {
        java.util.Date.from(LocalDate.parse(this.take(10)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())
    } catch (e: DateTimeParseException) {
        null
    }
}

/** A date's time of day in the device's zone, "20:00" (the first commit calls it as a_2.j). */
fun java.util.Date.toHour(): String = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(this)
