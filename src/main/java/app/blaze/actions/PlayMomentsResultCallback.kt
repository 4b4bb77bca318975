/*
 * Wraps the player result when playMoments opened freshly fetched content: an error becomes an
 * entry-point FAILED_PLAYING_MOMENT error, and a success becomes a fixed completion message.
 */
package app.blaze.actions

import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class PlayMomentsResultCallback(
    private val callback: (BlazeResult<Any>) -> Unit
) : (BlazeResult<Any>) -> Unit {
    override fun invoke(internalResult: BlazeResult<Any>) {
        // The original error is not forwarded, and other result subtypes reach no callback.
        if (internalResult is BlazeResult.Error) {
            callback(
                BlazeResult.Error(
                    ErrorDomain.ENTRY_POINT,
                    ErrorReason.FAILED_PLAYING_MOMENT,
                    "failed Playing moments"
                )
            )
        } else if (internalResult is BlazeResult.Success) {
            callback(BlazeResult.Success("playMoments action completed"))
        }
    }
}
