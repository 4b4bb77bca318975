/*
 * Deletes the fan with the given user id through the use case's profile repository. Success
 * carries Unit, since the repository's result is not kept. Any thrown error is logged, mapped by
 * DspErrorMapper into Left, and its message text passed to logMessage.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import util.log.Logger2

suspend fun deleteFanMeUser(useCase: DeleteFanMeUserDruidUseCase,
                            userId: String)
                            : Either<ErrorResult, Unit> {
    return try {
        useCase.repository.deleteFanMe(userId)
        Either.Right(Unit)
    } catch (t: Throwable) {
        Logger2.error(t)
        val errorResult = DspErrorMapper.toErrorState(t)
        Either.Left(errorResult)
    }.also {
        // Log the error message when the call failed
        when (it) {
            is Either.Right -> it.value
            is Either.Left -> it.value.getMessageText().logMessage()
        }.exhaustive
    }
}
