/*
 * Fetches a banner for a URL segment and region, maps the raw response to a Banner on the Right,
 * and turns any thrown error into a logged ErrorResult on the Left.
 */
package app.banner.domain

import app.navigation.logMessage
import app.repositories.BannerRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import app.banner.model.Banner
import mapper.toBanner
import util.log.Logger2

class GetBannerUseCase(private val bannerRepository: BannerRepository) {
    suspend operator fun invoke(urlSegment: String, region: String): Either<ErrorResult, Banner> {
        val result: Either<ErrorResult, Banner> = try {
            val json = bannerRepository.getBanner(urlSegment, region)
            Either.Right(json.toBanner())
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // The when is evaluated only for its effect: on a Left the message text goes to
        // logMessage, and the result is then returned unchanged.
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
