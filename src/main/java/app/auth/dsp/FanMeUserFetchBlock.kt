/*
 * Fetches the fan user for an access token through the holder's profile repository and maps it to
 * a contact with the fan role. Any thrown failure becomes an error result instead.
 * FanMeUserRepositoryHolder builds a new block for each call and invokes it at once, so each
 * instance serves a single fetch.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.ContactInfo
import app.onboarding.model.UserRole
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import mappers.toFanMeUser
import util.log.Logger2

/**
 * Fetches the FanMe user and maps it with the fan role, turning failures into an error result.
 */
class FanMeUserFetchBlock(
    private val holder: FanMeUserRepositoryHolder,
    private val userId: String
) {
    suspend operator fun invoke(): Either<ErrorResult, ContactInfo> {
        val result = try {
            // The constructor's userId carries the holder's access token and is forwarded here as
            // accessToken, and prospectId is always null.
            val dto = holder.repository.getFanMeUser(
                accessToken = userId
            )
            val entity = dto.toFanMeUser(userType = UserRole.FAN, prospectId = null)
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
