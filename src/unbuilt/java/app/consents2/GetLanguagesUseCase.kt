/*
 * Loads language data for the given locale list and converts it to a Language in Right; any
 * throwable is logged and mapped into an ErrorResult in Left.
 */
package app.consents2

import app.common.toLanguageItem
import app.repositories.ErrorResult
import app.repositories.LanguageRepository
import app.repositories.mapThrowable
import either.Either
import model.Language
import util.log.Logger2

class GetLanguagesUseCase(
    private val repository: LanguageRepository
) {

    suspend operator fun invoke(locale: ArrayList<String>): Either<ErrorResult, Language> =
        try {
            Either.Right(
                repository.loadLanguage(locale).toLanguageItem()
            )
        } catch (t: Throwable) {
            Logger2.error(t)
            Either.Left(mapThrowable(t))
        }
}
