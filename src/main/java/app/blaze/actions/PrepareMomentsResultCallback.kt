/*
 * Reduces a prepare-moments result to a fixed outcome for the caller: errors become entry-point
 * FAILED_FETCHING_CONTENT errors, and successes become a fixed prepareMoments completion message.
 */
package app.blaze.actions

import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class PrepareMomentsResultCallback(
    private val callback: (BlazeResult<Any>) -> Unit
) : (BlazeResult<Any>) -> Unit {
    override fun invoke(internalResult: BlazeResult<Any>) {
        // Neither the incoming error nor the success value is passed on, and other subtypes reach
        // no callback.
        if (internalResult is BlazeResult.Error) {
            callback(
                BlazeResult.Error(
                    ErrorDomain.ENTRY_POINT,
                    ErrorReason.FAILED_FETCHING_CONTENT,
                    "failed fetching content"
                )
            )
        } else if (internalResult is BlazeResult.Success) {
            callback(BlazeResult.Success("prepareMoments action completed"))
        }
    }
}
