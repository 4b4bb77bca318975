package app.auth.dsp

import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import jt.x_2
import kotlinx.coroutines.withContext
import util.log.Logger2
import ms.f2_2
import ms.y0_2
import navigation.logMessage
import app.repositories.ErrorResult
import repositories.PostFanMeAvatarCoroutine
import repositories.ProfileRepository
import repositories.getMessageText
import store.Session

/**
 * Uploads an avatar for the session user; any Throwable is logged, mapped by DspErrorMapperAlt and
 * returned as Left.
 */
class PostFanMeAvatarUseCase(
    private val localStore: Session,
    private val remoteApi: ProfileRepository,
) {
    suspend operator fun invoke(image: x_2.c_2): Either<ErrorResult, Unit> {
        val result: Either<ErrorResult, Unit> = try {
            // Without session data the id becomes an empty string and the upload is still sent
            // rather than stopped early.
            val currentUserId = localStore.data?.userId ?: ""
            withContext(
                y0_2.c + f2_2.d,
                PostFanMeAvatarCoroutine(
                    image = image,
                    remoteApi = remoteApi,
                    currentUserId = currentUserId,
                    null
                )
            )
            // No response data is kept; success is reported only as Unit.
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> logMessage(getMessageText(result.value))
        }.exhaustive
        return result
    }
}
