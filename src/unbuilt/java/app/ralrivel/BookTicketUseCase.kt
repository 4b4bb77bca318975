package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import app.session.Session
import util.log.Logger2

/**
 * Books a ticket for the current session's user. Every failure is logged, mapped to an ErrorResult
 * and returned as Left instead of being thrown.
 */
class BookTicketUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        ralriVelId: String,
        matchId: String,
        startDate: String,
        endDate: String,
        reservationId: String,
        stadiumId: String,
        match: String
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // With no session data, the request is still sent with an empty user id.
            val userId = session.userId
            Either.Right(
                repository.bookTicket(
                    ralriVelId = ralriVelId,
                    userId = userId,
                    matchId = matchId,
                    startDate = startDate,
                    endDate = endDate,
                    reservationId = reservationId,
                    stadiumId = stadiumId,
                    match = match
                )
            )
        } catch (failure: Throwable) {
            Logger2.e(failure)
            Either.Left(failure.mapThrowable())
        }
        // Failures are also reported to the user as a message
        ResultGuard(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> logMessage(result.value.getMessageText())
            }
        )
        // The same result is returned whether or not a message was shown.
        return result
    }
}
