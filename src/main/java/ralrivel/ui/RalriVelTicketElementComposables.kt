/*
 * Exposes the shared view-details label lambda for the ticket element.
 */
package ralrivel.ui

object RalriVelTicketElementComposables {
    val viewDetailsLambda = ViewDetailsLabelLambda.instance
}
