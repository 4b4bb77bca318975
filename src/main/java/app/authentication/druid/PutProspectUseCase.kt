/*
 * Stores a prospect's consent choices through the consents repository on the IO dispatcher,
 * reporting success as Unit and failure as a logged ErrorResult.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import either.fold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PutProspectUseCase(private val prospectRepository: ConsentsRepository) {

    suspend operator fun invoke(
        accessToken: String,
        contactId: String,
        consentIds: List<String>,
        consentValues: List<String>
    ): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {
        // The repository takes the two consent lists before the token and contact id, unlike the
        // parameter order of invoke. Token and contact id are both Strings, so swapping them at
        // the call would still compile.
        val result = try {
            // The consents given and refused go to the prospect of contactId, authorised by its
            // token.
            prospectRepository.putProspectConsents(consentIds, consentValues, accessToken, contactId)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }
        result.fold(
            { error -> error.getMessageText().logMessage() },
            { value -> value }
        ).exhaustive
        // As the last expression of the withContext block, result is what the caller receives.
        result
    }
}
