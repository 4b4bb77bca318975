/*
 * Converts a fan into a prospect by calling the profile repository held by the use case, and
 * returns the result's id as Right. Any thrown error is logged, mapped by DspErrorMapper into
 * Left, and its message text passed to logMessage.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import util.log.Logger2

suspend fun convertFanToProspect(useCase: ConvertFanToProspectUseCase,
                                 userId: String,fanMeToken  : String)
                                 : Either<ErrorResult, String> {
    return try {
        val result = useCase.repository.convertFanToProspect(userId,fanMeToken)
        // A null id still counts as success and becomes an empty string.
        Either.Right(result.id ?: "")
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
