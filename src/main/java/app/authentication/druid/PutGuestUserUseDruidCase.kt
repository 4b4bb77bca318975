/*
 * Registers a guest user on the IO dispatcher, sending device language and country codes with the
 * consent lists given by the caller. Success returns Unit; any exception is mapped to an
 * ErrorResult, its message is logged, and the Left is returned.
 */
package app.authentication.druid

import app.common.utils.getCountryCode
import app.common.utils.getLanguageCode
import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.GuestUserRepository
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import either.fold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PutGuestUserUseDruidCase(private val guestRepository: GuestUserRepository) {

    /**
     * Sends the consents the guest gave and refused together with language and country codes;
     * success carries no data.
     */
    suspend operator fun invoke(
        consentIds: List<String>,
        consentValues: List<String>
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {

        val result = try {

            // Language and country are read inside try, so a failure while reading them is
            // reported as a Left, just like a failing repository call.
            val language = getLanguageCode()
            val country = getCountryCode()
            guestRepository.putGuestUser(language, country, consentIds, consentValues)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }
        result.fold(
            { error -> error.getMessageText().logMessage() },
            { value -> value }
        ).exhaustive

        result
    }
}
