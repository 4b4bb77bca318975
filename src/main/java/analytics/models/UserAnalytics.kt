/*
 * Mutable user identifiers, email and profile flag for analytics, blank or false by default.
 */
package analytics.models

data class UserAnalytics(
    var idGuest: String = "",
    var idFan: String = "",
    var clientDspId: String = "",
    var email: String = "",
    var profileContent: Boolean = false
)
