package app.products

/** The app's product settings that the ticket screens read: the rules for transferring a ticket. */
data class ProductList(
    val transferDpTicketRules: String?,
)
