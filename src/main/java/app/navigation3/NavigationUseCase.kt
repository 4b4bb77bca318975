/*
 * Loads navigation bar configs from the repository, maps each one to a screen item and arranges
 * them. It returns the list as Right, or a mapped error as Left. On failure the throwable is
 * logged when it is caught, and the error's message text is logged again before returning.
 */
package app.navigation3

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.NavBarRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import kotlin.coroutines.cancellation.CancellationException
import mapper.toNavBarItem
import navbar.arrangeNavBarItems
import navigation.model.NavBarScreenItem
import util.log.Logger2

internal class NavigationUseCase(private val repository: NavBarRepository) {
    /**
     * Fetches the navigation bar configs and maps them to [NavBarScreenItem]s.
     */
    @JvmName("invoke")
    suspend operator fun invoke(): Either<ErrorResult, List<NavBarScreenItem>> {
        // Any Throwable from fetching, mapping or arranging, except cancellation, is logged and returned as a Left.
        val result: Either<ErrorResult, List<NavBarScreenItem>> = try {
            val items = repository.fetchNavBarConfigs()
                .map { item -> toNavBarItem(item) }

            Either.Right(arrangeNavBarItems(items))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Either.Left(mapThrowable(t))
        }
        // Only the Left branch acts here; result is returned unchanged whichever branch runs.
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> {
                    result.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return result
    }

}
