/*
 * Fetches a page by id and password from the page repository and converts it to a PageConfig in
 * Right; any throwable is logged, mapped to an ErrorResult in Left, and that error's message text
 * is logged too.
 */
package app.consents2

import app.converters.toPageConfig
import app.navigation.logMessage
import app.page.PageConfig
import app.repositories.ErrorResult
import app.repositories.PageRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import util.log.Logger2

class GetHiddenPageUseCase(
    private val pageRepository: PageRepository
) {

    suspend operator fun invoke(pageId: String, password: String): Either<ErrorResult, PageConfig> =
        try {
            // Conversion runs inside the try, so a conversion failure also ends up as Left.
            Either.Right(
                pageRepository.getHiddenPage(
                    pageId = pageId,
                    password = password
                ).toPageConfig()
            )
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
