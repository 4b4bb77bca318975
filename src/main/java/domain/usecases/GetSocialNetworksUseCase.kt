/*
 * Loads social networks from the config repository and converts them into a list of SocialNetwork.
 * Any throw is logged and returned as a mapped ErrorResult in Left.
 */
package domain.usecases

import app.mapping.toSocialNetworks
import app.repositories.ConfigRepository
import app.repositories.ErrorResult
import app.repositories.mapThrowable
import domain.models.SocialNetwork
import either.Either
import either.Either.Left
import either.Either.Right
import util.log.Logger2

class GetSocialNetworksUseCase(private val repository: ConfigRepository) {
    suspend operator fun invoke(): Either<ErrorResult, List<SocialNetwork>> = try {
        val data = repository.getSocialNetworks()
        // The conversion sits inside the try, so its failures become Left too.
        val list = data.toSocialNetworks()
        Right(list)
    } catch (t: Throwable) {
        Logger2.forest.error(t)
        Left(mapThrowable(t))
    }
}
