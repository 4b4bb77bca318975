/*
 * Fetches a guest user through the holder's repository, maps it to SubscriberDetails and returns
 * it, or an error result when the fetch or mapping throws. Each block holds one user id and serves
 * one call.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.SubscriberDetails
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import mapper.toGuestUser
import util.log.Logger2

/**
 * Fetches the guest user and maps it, turning failures into an error result.
 */
class GuestUserFetchBlock(
    private val holder: GuestUserRepositoryHolder,
    private val userId: String?
) {
    suspend operator fun invoke(): Either<ErrorResult, SubscriberDetails> {
        val result = try {
            // A null userId is passed to the repository as it is, with no check at this point.
            val dto = holder.repository.getGuestUser(
                userId
            )
            val entity = dto.toGuestUser()
            Either.Right(entity)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        ResultGuard.check(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> {
                    result.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return result
    }
}
