package usecase.dranolin

import app.repositories.DranoLinRepository
import app.repositories.ErrorResult
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.dranolin.DranoLinUserDto
import either.Either
import util.log.Logger2

/**
 * Reads the signed-in user's DranoLin account (the repository also stores it as the local fan); a
 * failure comes back as Left.
 */
class GetUserDranoLinUseCase(private val repository: DranoLinRepository) {

    suspend operator fun invoke(bearerToken: String, accessToken: String): Either<ErrorResult, DranoLinUserDto> =
        try {
            Either.Right(repository.getUser(bearerToken, accessToken))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
}
