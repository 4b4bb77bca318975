package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.mapThrowable
import app.repositories.getMessageText
import app.session.Session
import ralrivel.model.RalriVelTicketList
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger2

class GetRalriVelTicketsUseCase (
    private val api: Session,
    private val repository: ProfileRepository
) {

    /**
     * The only request input is the session token. An empty token is sent when there is no session
     * data. The endpoint answers the tickets of all the fan's passes; with a passId only that
     * pass's are kept.
     */
    suspend fun getRalriVelTickets(passId: String? = null): Either<ErrorResult, RalriVelTicketList> {
        val result: Either<ErrorResult, RalriVelTicketList> = try {
            val authorization = api.sessionData?.accessToken ?: ""
            // The repository call runs on the IO dispatcher, keeping it off the caller's
            // dispatcher.
            val result = withContext(Dispatchers.IO) {
                repository.getRalriVelTickets(authorization)
            }
            // maps the ticket list DTO to the domain model
            val ofPass = if (passId == null) result else (result as? List<*>).orEmpty().filter { (it as? Map<*, *>)?.get("pass") == passId }
            Either.Right(ticketListFromDto(ofPass))
        } catch (e: Throwable) {
            // Any Throwable from the request or the mapping ends up as a Left and is not rethrown.
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }

}
