/*
 * Takes any BlazeResult and discards it with no side effects.
 */
package app.blaze.actions

import com.ixsafen.blazesdk.core.models.BlazeResult

internal object ResultDiscardLambda : ((BlazeResult<Any>) -> Unit) {
    override fun invoke(it: BlazeResult<Any>) {}
}
