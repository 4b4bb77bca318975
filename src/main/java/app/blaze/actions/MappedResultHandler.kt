/*
 * When kind is 0, turns an internal result into a public BlazeResult and hands it to the target
 * callback; other kinds do nothing.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import app.network.error.ErrorDomain
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class MappedResultHandler(val kind: Int, val target: Any) : ((Any?) -> Unit) {
    override fun invoke(input: Any?) {
        when (kind) {
            // Input must be a BlazeInternalResult or the cast throws, and errors always get the
            // UNIVERSAL_LINK domain.
            0 -> (target as Function1<BlazeResult<Any>, Unit>)(when (val m = (input as BlazeInternalResult)) {
                is BlazeInternalSuccess -> BlazeResult.Success(m.value)
                is BlazeInternalError -> BlazeResult.Error(ErrorDomain.UNIVERSAL_LINK, m.reason, m.message, null)
            } as BlazeResult<Any>)
            // Other invocations have no effect
            else -> {}
        }
    }
}
