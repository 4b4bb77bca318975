/*
 * For kind 0, converts an internal result to a BlazeResult, delivers it to the target callback and
 * returns Unit. For any other kind, it returns the target cast to a MomentsWidgetsRowList and
 * ignores the input.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import app.network.error.ErrorDomain
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList

internal class MomentsRowFactory(private val kind: Int, private val target: Any) : ((Any) -> Any) {
    override fun invoke(input: Any): Any {
        return when (kind) {
            // Input must be a BlazeInternalResult or the cast throws, and error results always
            // carry the UNIVERSAL_LINK domain whatever their own domain was.
            0 -> {
                (target as Function1<BlazeResult<Any?>, Unit>)(when (val m = (input as BlazeInternalResult)) {
                    is BlazeInternalSuccess -> BlazeResult.Success(m.value)
                    is BlazeInternalError -> BlazeResult.Error(ErrorDomain.UNIVERSAL_LINK, m.reason, m.message, null)
                } as BlazeResult<Any?>)
                Unit
            }

            // Ignores the context and hands back the existing row list
            else -> target as MomentsWidgetsRowList
        }
    }
}
