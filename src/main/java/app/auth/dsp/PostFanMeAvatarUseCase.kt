/*
 * Uploads a multipart avatar image for the user id held in the session and returns Right(Unit) on
 * success. The upload runs on the IO dispatcher under NonCancellable, so cancelling the caller
 * does not interrupt it. Any throwable is logged, mapped by DspErrorMapperAlt into an ErrorResult,
 * and its message text is logged again.
 */
package app.auth.dsp

import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import okhttp3.MultipartBody
import kotlinx.coroutines.withContext
import util.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.session.Session

class PostFanMeAvatarUseCase(
    private val localStore: Session,
    private val remoteApi: ProfileRepository,
) {
    suspend operator fun invoke(image: MultipartBody.Part): Either<ErrorResult, Unit> {
        val result: Either<ErrorResult, Unit> = try {
            // The id is read at call time, so the session must already hold the user before the
            // upload starts.
            val currentUserId = localStore.userId
            withContext(Dispatchers.IO + NonCancellable) {
                remoteApi.postFanMeAvatar(currentUserId, image)
            }
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
