package app.authentication.druid

import app.common.utils.LocaleUtils
import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.GuestUserRepository
import app.repositories.PutGuestUserCoroutine
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PutGuestUserUseDruidCase(private val guestRepository: GuestUserRepository) {

    /**
     * Sends the guest's favourite teams and competitions together with language and country codes;
     * success carries no data.
     */
    suspend operator fun invoke(
        favoriteTeamIds: List<String>,
        favoriteCompetitionIds: List<String>
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {

        val result = try {

            // Both codes are read on every call, so a locale change between calls is picked up.
            val language = LocaleUtils.getLanguageCode()
            val country = LocaleUtils.getCountryCode()
            app.repositories.PutGuestUserCoroutine(
                language = language,
                country = country,
                favoriteTeamIds = favoriteTeamIds,
                favoriteCompetitionIds = favoriteCompetitionIds
            )
            // Any value from the call is discarded; success means only that it returned without
            // throwing.
            Either.Val(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Err(DspErrorMapper.toErrorState(e))
        }
        // Logs Err only; result is the block's value.
        result.fold(
            { error -> error.getMessageText().logMessage() },
            { value -> value }
        ).exhaustive

        result
    }
}
