/*
 * Asks the privacy policy repository whether the privacy policy popup should be shown and returns
 * the answer as a Boolean, with failures mapped to an ErrorResult and logged.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.PrivacyPolicyRepository
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import either.fold
import timber.log.Timber

class GetShowPrivacyPolicyDruid(
    private val privacyPolicyRepository: PrivacyPolicyRepository
) {
    suspend operator fun invoke(): Either<ErrorResult, Boolean> {
        val result = try {

            val consentFanMeDto = privacyPolicyRepository.getShowPrivacyPolicyDruid()
            // Anything but true, null included, gives false, so the popup stays hidden unless the
            // flag is explicitly set.
            val showPopup = consentFanMeDto.isActualVersion == true
            Either.Right(showPopup)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }

        result.fold(
            { error -> error.getMessageText().logMessage() },
            { privacyPolicy -> privacyPolicy }
        ).exhaustive

        return result
    }
}
