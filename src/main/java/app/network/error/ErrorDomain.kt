package app.network.error

import androidx.annotation.Keep

/**
 * The area of the SDK an error comes from, as reported to the host in BlazeResult.Error.
 */
@Keep
enum class ErrorDomain {
    INITIALIZATION,
    GENERAL,
    ENTRY_POINT,
    UNIVERSAL_LINK,
    USER_MANAGEMENT,
    PLAYER,
    WIDGET,
}
