/*
 * Loads brand styles from the repository, maps them to the domain model and copies their corner
 * and shadow values into the session config before returning them. Any throwable is logged and
 * turned into an error result, so callers get an Either instead of an exception.
 */
package app.consents2

import app.converters.BrandStylesMapper
import models.BrandStyles
import app.session.Session
import app.navigation.logMessage
import app.repositories.BrandingsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import timber.log.Timber

class GetBrandStylesUseCase(
    private val stateHolder: Session,
    private val repository: BrandingsRepository
) {

    suspend fun fetchBrandStyles(): Either<ErrorResult, BrandStyles> {
        return try {
            val dto = repository.loadBrandStyles()
            val brandStyles = BrandStylesMapper.toBrandStyles(dto)
            // The config is written only after loading and mapping succeed, so a failure at either
            // step leaves both stored values unchanged.
            stateHolder.config.brandCorners =
                brandStyles.corner
            stateHolder.config.brandShadows=
                brandStyles.shadow

            Either.Right(brandStyles)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(mapThrowable(e))
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
    }
}
