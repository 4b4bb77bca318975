package app.auth.dsp

import app.common.utils.LocaleUtils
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
     * Sends the guest's language, country and chosen teams and players. The id lists and their
     * entries may be null and are passed on as given.
     */
    suspend operator fun invoke(teamIds: List<String?>?, playerIds: List<String?>?
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {
        // The locale is read inside the try, so a failure while reading it also becomes a Left.
        val outcome: Either<ErrorResult, Unit> = try {
            val languageCode = LocaleUtils.getLanguageCode()
            val countryCode = LocaleUtils.getCountryCode()
            repository.putGuestUser(languageCode, countryCode, teamIds, playerIds)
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
                is Either.Left -> logMessage(outcome.value.getMessageText())
            }
        )
        // Returns the same Either that was just logged.
        outcome
    }
}
