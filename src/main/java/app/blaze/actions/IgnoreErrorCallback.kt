/*
 * Shared error handler object that receives a BlazeResult.Error and discards it.
 */
package app.blaze.actions

import com.ixsafen.blazesdk.core.models.BlazeResult

object IgnoreErrorCallback : (BlazeResult.Error) -> Unit {
    override fun invoke(error: BlazeResult.Error) = Unit
}
