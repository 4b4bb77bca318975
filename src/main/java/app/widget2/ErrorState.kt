/*
 * Widget state carrying the error result of a failed load.
 */
package app.widget2

import com.ixsafen.blazesdk.core.models.BlazeResult

internal data class ErrorState(val error: BlazeResult.Error) : WidgetState() {
    override fun toString() = "Error(error=$error)"
}
