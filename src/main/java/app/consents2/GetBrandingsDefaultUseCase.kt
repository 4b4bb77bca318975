/*
 * Loads the default branding, converts it to a Branding, copies its colours, theme and logos into
 * the session config and returns it in Right. Any throwable is logged and mapped to an ErrorResult
 * in Left, and the error's message text is logged as well.
 */
package app.consents2

import app.navigation.logMessage
import app.repositories.BrandingsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import app.converters.toBrandings
import app.page.Branding
import app.session.Session
import util.log.Logger2

class GetBrandingsDefaultUseCase(
    private val cache: Session,
    private val repository: BrandingsRepository,
) {

    suspend operator fun invoke(): Either<ErrorResult, Branding> =
        try {
            // Conversion runs before the first config write, so a load or conversion failure
            // leaves the session config untouched.
            val brandingItem = repository.loadDefaultBrandings().toBrandings()
            cache.config.brandingDefaultId = brandingItem.id
            cache.config.brandPrimary = brandingItem.primary
            cache.config.brandSecondary = brandingItem.secondary
            cache.config.brandTertiary = brandingItem.tertiary
            cache.config.brandNeutral = brandingItem.neutral
            cache.config.theme = brandingItem.theme
            cache.config.brandLogo = brandingItem.logo
            cache.config.brandLogoBlack = brandingItem.logoBlack
            cache.config.brandLogoWhite = brandingItem.logoWhite
            // Right is built only after all nine config fields are set, so a caller reading the
            // session after a Right sees this branding.
            Either.Right(brandingItem)
        } catch (t: Throwable) {
            Logger2.error(t)
            Either.Left(mapThrowable(t))
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
}
