/*
 * Fetches a user's account URLs and packs the edit, logout and unsubscribe links into AccountUrls
 * as Right. Unlike the sibling use cases, failures are mapped by DspErrorMapperAlt. The resulting
 * Left is logged as in the others.
 */
package app.authentication.druid

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.AccountUrls
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class GetProfileDruidDspUseCase(private val repository: ProfileRepository) {

    suspend fun fetchProfile(userId: String?): Either<ErrorResult, AccountUrls> {
        return try {
            // A null userId is passed to the repository as an empty string.
            val response = repository.getProfileUrl(userId.orEmpty())
            // Each missing URL becomes an empty string, so Right is returned even when all three
            // are absent.
            Right(AccountUrls(response.editUrl.orEmpty(),
                response.logoutUrl.orEmpty(),
                response.unsubscribeUrl.orEmpty()))
        } catch (e: Throwable){
            Logger2.forest.error(e)
            Left(DspErrorMapperAlt.toErrorState(e))
        }.apply {
            when (this) {
                is Right -> this.value
                is Left -> this.value.getMessageText().logMessage()
            }.exhaustive
        }
    }

}
