/*
 * Loads a guest's consents from ConsentsRepository and maps them to a ConsentUpdate as Right. A
 * Throwable from the fetch or the mapping is logged and converted by DspErrorMapper to a Left
 * ErrorResult. Its message text is logged again before the Either is returned unchanged.
 */
package app.authentication.druid

import app.onboarding.model.ConsentUpdate
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import data.mapper.toConsentsInfo
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2
import app.errors.DspErrorMapper

class GetGuestConsentsDruidUseCase(private val repository: ConsentsRepository) {

    suspend fun fetchGuestConsents(userId: String): Either<ErrorResult, ConsentUpdate> {
        return try {
            val response = repository.getGuestConsents(userId)
            Right(response.toConsentsInfo())
        } catch (e: Throwable){
            Logger2.forest.error(e)
            Left(DspErrorMapper.toErrorState(e))
        }.apply {
            when (this) {
                is Right -> this.value
                is Left -> this.value.getMessageText().logMessage()
            }.exhaustive
        }
    }

}
