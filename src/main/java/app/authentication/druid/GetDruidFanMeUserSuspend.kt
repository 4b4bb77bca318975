package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.onboarding.model.ContactInfo
import app.onboarding.model.UserRole
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import mappers.toFanMeUser
import util.log.Logger2

/**
 * The role is fixed: the request sends "PROSPECTS" and the mapping uses UserRole.PROSPECTS, so
 * both must change together. userId is the Druid access token; prospectId the fan's prospect id,
 * null to keep the stored one.
 */
suspend fun getDruidFanMeUser(useCase: GetDruidFanMeUserUseCase,
                              userId: String,
                              prospectId : String?)
                              : Either<ErrorResult, ContactInfo> {
    // Failures are logged, mapped to ErrorResult and returned as Left, never thrown.
    return try {
        val result = useCase.repository.getDruidFanMeUser(userId, prospectId, siteName = "PROSPECTS")

        Either.Right(
            result.toFanMeUser(
                userType = UserRole.PROSPECTS,
                prospectId = prospectId
            )
        )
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
