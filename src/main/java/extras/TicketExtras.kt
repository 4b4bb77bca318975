package extras

/**
 * The extras of a pass ticket that the companion form reads: whether the ticket may go to a
 * companion (sold to the fan under the club's transfer rules, so transferable and its e-mail
 * resendable) and a banner image. The ticket detail builds them from the products' transfer rules
 * (GetProductsUseCase); the backend sends no banner.
 */
data class TicketExtras(
    val sold: TicketSold?,
    val banner: String?,
) {
    companion object {
        fun of(transferRules: String?): TicketExtras =
            TicketExtras(sold = TicketSold(isSold = !transferRules.isNullOrBlank()), banner = null)
    }
}

data class TicketSold(val isSold: Boolean)
