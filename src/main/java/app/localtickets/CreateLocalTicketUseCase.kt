package app.localtickets

import app.repositories.ProfileRepository

/** Records, in the local table, that a ticket's e-mail was sent again now. */
class CreateLocalTicketUseCase(val repository: ProfileRepository) {
    suspend operator fun invoke(ticketId: Int) {
        repository.ticketLocalDataSource.create(ticketId)
    }
}
