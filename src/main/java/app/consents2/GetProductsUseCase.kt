/*
 * Wraps the repository call in an Either, turning a thrown error into a mapped Left and logging
 * it.
 */
package app.consents2

import app.navigation.logMessage
import app.products.ProductList
import app.repositories.ErrorResult
import app.repositories.ProductRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/** The app's product settings (the ticket transfer rules) from the master service. */
class GetProductsUseCase(private val repository: ProductRepository) {

    suspend operator fun invoke(): Either<ErrorResult, ProductList?> {
        val result: Either<ErrorResult, ProductList?> = try {
            // Only transferDpTicketRules is copied from the repository's answer into the
            // ProductList.
            Either.Right(ProductList(transferDpTicketRules = repository.getProducts().transferDpTicketRules))
        } catch (e: Throwable) {
            // Any Throwable is caught here, so a failing call never escapes to the caller.
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Only a failure's message is logged; success passes through untouched.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
