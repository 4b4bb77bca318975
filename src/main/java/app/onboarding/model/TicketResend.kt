/*
 * Pairs a numeric id with a send time stored as a Long.
 */
package app.onboarding.model

data class TicketResend(
    val id: Int,
    val sendTime: Long,
)
