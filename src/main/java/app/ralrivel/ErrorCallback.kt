/*
 * Forwards each invoke, with its ErrorResult unchanged, to the wrapped callback lambda.
 */
package app.ralrivel

import app.repositories.ErrorResult

internal class ErrorCallback(
    private val callback: (ErrorResult) -> Unit
) : Function1<@ParameterName("error") ErrorResult, Unit> {

    override operator fun invoke(error: ErrorResult) {
        callback(error)
    }

}
