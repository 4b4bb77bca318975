package app.localtickets

import app.onboarding.model.TicketResend
import app.repositories.ProfileRepository

/** When a ticket's e-mail was last sent again, from the local table; null if never. */
class GetLocalTicketUseCase(val repository: ProfileRepository) {
    suspend operator fun invoke(ticketId: Int): TicketResend? =
        repository.ticketLocalDataSource.getById(ticketId)?.let { TicketResend(it.ticketId, it.sendTime) }
}
