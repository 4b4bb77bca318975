/*
 * Maps an internal network result to the public BlazeResult and hands it to the wrapped callback:
 * a success keeps its value, and an error keeps its domain, reason and message.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class InternalResultConverter(
    private val callback: (BlazeResult<Any>) -> Unit
) : (BlazeInternalResult) -> Unit {
    override fun invoke(blazeInternalResult: BlazeInternalResult) {
        // The two when branches yield different BlazeResult subtypes, so the whole expression is
        // cast to BlazeResult<Any>, and the error's fourth argument is passed as null.
        @Suppress("UNCHECKED_CAST")
        val result = when (blazeInternalResult) {
            is BlazeInternalSuccess -> {
                BlazeResult.Success(blazeInternalResult.value)
            }
            is BlazeInternalError -> {
                BlazeResult.Error(
                    domain = blazeInternalResult.domain,
                    reason = blazeInternalResult.reason,
                    message = blazeInternalResult.message,
                    null,
                )
            }
        } as BlazeResult<Any>
        callback(result)
    }
}
