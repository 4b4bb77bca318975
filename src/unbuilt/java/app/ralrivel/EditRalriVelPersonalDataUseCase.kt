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
 * Updates a digital pass's personal data for the current session's user. Every field is passed
 * through unchanged and none is checked here, so empty strings reach the repository as they are.
 */
class EditRalriVelPersonalDataUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        ralriVelId: String,
        firstName: String,
        lastName1: String,
        lastName2: String,
        nationality: String,
        documentType: String,
        documentNumber: String,
        segundoApellido: String,
        gender: String,
        birthday: String,
        country: String,
        state: String,
        address: String
    ): Either<ErrorResult, Boolean> {
        val result: Either<ErrorResult, Boolean> = try {
            // Without session data, the update is still attempted with an empty user id.
            val userId = session.userId
            // The Boolean comes straight from the repository. A thrown error becomes Left, but
            // false stays a Right.
            Either.Right(
                repository.editRalriVelPersonalData(
                    ralriVelId = ralriVelId,
                    userId = userId,
                    firstName = firstName,
                    lastName1 = lastName1,
                    lastName2 = lastName2,
                    nationality = nationality,
                    documentType = documentType,
                    documentNumber = documentNumber,
                    segundoApellido = segundoApellido,
                    gender = gender,
                    birthday = birthday,
                    country = country,
                    state = state,
                    address = address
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
        // Callers get the result unchanged after any message is shown.
        return result
    }
}
