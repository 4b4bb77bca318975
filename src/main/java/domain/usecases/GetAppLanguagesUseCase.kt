/*
 * Loads the app's languages from the repository and turns them into language items for the given
 * lang, returning them as Right. Any throw is logged and mapped to an ErrorResult in Left.
 */
package domain.usecases

import app.common.toLanguageItems
import app.authentication.login.LoginManager
import app.repositories.ErrorResult
import app.repositories.LanguageRepository
import app.repositories.mapThrowable
import app.model.Language
import either.Either
import either.Either.Left
import either.Either.Right
import util.log.Logger2

class GetAppLanguagesUseCase(
    private val repository: LanguageRepository,
    loginManager: LoginManager
) {
    suspend operator fun invoke(lang: String): Either<ErrorResult, List<Language>> = try {
        val data = repository.loadAppLanguages()
        // The lang argument is used only here, to shape the items built from the loaded data.
        val filterList = toLanguageItems(data, lang)
        Right(filterList)
    } catch (t: Throwable) {
        Logger2.forest.error(t)
        Left(mapThrowable(t))
    }
}
