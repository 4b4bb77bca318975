package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.PutProspectConsentsCoroutine
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PutProspectUseCase(private val prospectRepository: ConsentsRepository) {

    suspend operator fun invoke(
        alias: String,
        base64: String,
        favoriteTeamIds: List<String>,
        favoriteCompetitionIds: List<String>
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {
        val result = try {
            // Named arguments keep ids, alias and base64 matched although their order differs from
            // this function's parameters.
            app.repositories.PutProspectConsentsCoroutine(
                favoriteTeamIds = favoriteTeamIds,
                favoriteCompetitionIds = favoriteCompetitionIds,
                alias = alias,
                base64 = base64
            )
            // Success means the call returned without throwing; its return value is ignored.
            Either.Val(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Err(DspErrorMapper.toErrorState(e))
        }
        // Logs Err only; result passes through unchanged.
        result.fold(
            { error -> error.getMessageText().logMessage() },
            { value -> value }
        ).exhaustive
        result
    }
}
