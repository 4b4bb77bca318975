/*
 * Wraps a guest user lookup as a callable object. Invoking it asks the repository held by
 * GuestUserDruidUseCase for the guestId given at construction, then maps the response to
 * SubscriberDetails. Failures become a logged Left ErrorResult via DspErrorMapper.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.onboarding.model.SubscriberDetails
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import mapper.toGuestUser
import util.log.Logger2

class GetGuestUserDruidLambda(private val useCase: GuestUserDruidUseCase, private val guestId: String?) {

    suspend operator fun invoke(): Either<ErrorResult, SubscriberDetails> {
        return try {
            // guestId is nullable and is passed through without a null check.
            val response = useCase.service.getGuestUser(guestId)
            Right(response.toGuestUser())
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
