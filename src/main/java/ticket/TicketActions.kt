package ticket

/**
 * What the fan may do with a pass ticket: give it (transfer it to a companion or sell it to the
 * club) and recover it. The ticket detail builds it from the products' transfer rules
 * (GetProductsUseCase, `ProductsDto.transferDpTicketRules`): a club that publishes transfer rules
 * allows both; without rules (not loaded, failed or blank) neither is offered.
 */
data class TicketActions(
    val giveAction: TicketAction?,
    val recoverAction: TicketAction?,
) {
    companion object {
        fun of(transferRules: String?): TicketActions? =
            if (transferRules.isNullOrBlank()) null
            else TicketActions(TicketAction(enabled = true), TicketAction(enabled = true))
    }
}

/** One action on a ticket and whether it is offered. */
data class TicketAction(val enabled: Boolean)
