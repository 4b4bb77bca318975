package app.auth.dsp

import app.common.utils.getLanguageCode
import app.common.utils.getCountryCode
import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.GuestUserRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PutGuestUserUseDspCase(
    private val repository: GuestUserRepository
) {
    /**
     * Sends the guest's language and country with the ids it shares for telemetrics and those it
     * keeps to consents; the lists are passed on as given.
     */
    suspend operator fun invoke(telemetrics: List<String>, consents: List<String>
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {
        // The locale is read inside the try, so a failure while reading it also becomes a Left.
        val outcome: Either<ErrorResult, Unit> = try {
            val languageCode = getLanguageCode()
            val countryCode = getCountryCode()
            repository.putGuestUser(languageCode, countryCode, telemetrics, consents)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            val error = DspErrorMapperAlt.toErrorState(e)
            Either.Left(error)
        }
        // Log the message of a failed result; a successful one passes through unchanged
        ResultGuard.exhaustive(
            when (outcome) {
                is Either.Right -> outcome.value
                is Either.Left -> outcome.value.getMessageText().logMessage()
            }
        )
        // Returns the same Either that was just logged.
        outcome
    }
}
