/*
 * Fetches the hero configuration from HeroRepository, maps it to HeroItem values, and returns them
 * or an ErrorResult. Any throwable from the fetch or the mapping is logged, then turned into an
 * ErrorResult by mapThrowable.
 */
package app.hero.domain

import app.hero.mapper.HeroConfigMapper
import hero.model.HeroItem
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.HeroRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.hero.HeroConfigDto
import either.Either
import either.exhaustive
import util.log.Logger2

class GetHeroConfigUseCase(
    private val heroRepository: HeroRepository
) {
    suspend operator fun invoke(): Either<ErrorResult, List<HeroItem>> {
        val result: Either<ErrorResult, List<HeroItem>> = try {
            val remoteConfig: HeroConfigDto = heroRepository.getHeroConfig()

            val heroItems: List<HeroItem> = HeroConfigMapper.toHeroItems(remoteConfig)
            Either.Right(heroItems)

        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // Only the Left branch acts: it logs the error's message text, while the Right value goes
        // unused.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
