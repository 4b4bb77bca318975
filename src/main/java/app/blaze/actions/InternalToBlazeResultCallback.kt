/*
 * Converts a BlazeInternalResult into a BlazeResult with the same mapping as
 * InternalResultConverter, keeping the success value or the error's domain, reason and message,
 * then passes it to the wrapped callback.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class InternalToBlazeResultCallback(
    private val callback: (BlazeResult<Any>) -> Unit
) : (BlazeInternalResult) -> Unit {

    override fun invoke(internalResult: BlazeInternalResult) {
        @Suppress("UNCHECKED_CAST")
        val result = when (internalResult) {
            is BlazeInternalSuccess -> BlazeResult.Success(internalResult.value)
            is BlazeInternalError -> BlazeResult.Error(
                internalResult.domain,
                internalResult.reason,
                internalResult.message,
                null
            )
        } as BlazeResult<Any>
        // run only supplies the converted result as the receiver, and the callback is invoked
        // once, synchronously.
        result.run {
            callback(this)
        }
    }
}
