package app.auth.dsp

import app.common.toDomain
import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.CountriesInfo
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetCountriesUseCase(
    private val service: ProfileRepository
){
    suspend operator fun invoke(languageCode: String): Either<ErrorResult, CountriesInfo> = withContext(Dispatchers.IO) {
        val outcome: Either<ErrorResult, CountriesInfo> = try {
            val countries = service.getCountries(languageCode)
            // The conversion sits inside the try, so a mapping failure also ends as a Left instead
            // of reaching the caller.
            val result = countries.toDomain()
            Either.Right(result)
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
        outcome
    }
}
