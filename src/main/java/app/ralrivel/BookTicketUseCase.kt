/*
 * Books a ticket for one event day by passing the attendee's name, surname, birthdate and document
 * details to the profile repository, and wraps what it returns in Either.Right. Any throwable from
 * that call is logged and mapped into an ErrorResult on the Left side. Either outcome (the value,
 * or the left's message text) goes through ResultGuard.check, and then the same Either is returned
 * unchanged.
 */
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

class BookTicketUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        eventId: String,
        dayId: String,
        name: String,
        surname: String,
        birthdate: String,
        documentNumber: String,
        documentType: String
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            Either.Right(
                repository.bookTicket(
                    eventId = eventId,
                    dayId = dayId,
                    value = "bookings",
                    name = name,
                    surname = surname,
                    birthdate = birthdate,
                    documentNumber = documentNumber,
                    documentType = documentType
                )
            )
        } catch (failure: Throwable) {
            Logger2.e(failure)
            Either.Left(mapThrowable(failure))
        }
        // Failures are also reported to the user as a message
        ResultGuard.check(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        // The returned Either is the val built above, so the check step cannot change what the
        // caller receives.
        return result
    }
}
