/*
 * Maps a throwable and an optional internal error onto the public error delegate. One call can
 * notify the delegate twice: once by the throwable's type and again by the error's domain. For
 * example, a UserManagementFailureException that comes with a USER_MANAGEMENT error fires both
 * times.
 */
package app.blaze.actions

import app.network.error.BlazeInternalError
import app.network.error.ErrorDomain
import app.network.error.ErrorException
import app.network.error.ErrorReason
import app.network.error.RequestBelongsToDifferentUserException
import app.network.error.UserManagementFailureException
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.widgets.shared.GlobalDelegates

internal object GlobalErrorReporter : ((Throwable, BlazeInternalError?) -> Unit) {
    override fun invoke(throwable: Throwable, error: BlazeInternalError?) {

        // For an ErrorException with a null error, the delegate still gets an Error whose domain,
        // reason and message are all null.
        when (throwable) {
            is UserManagementFailureException -> {
                GlobalDelegates.onErrorThrown?.invoke(BlazeResult.Error(ErrorDomain.USER_MANAGEMENT, ErrorReason.FAILED_UPDATING_USER))
            }

            is RequestBelongsToDifferentUserException -> {
                GlobalDelegates.onErrorThrown?.invoke(BlazeResult.Error(ErrorDomain.USER_MANAGEMENT, ErrorReason.REQUEST_BELONGS_TO_DIFFERENT_USER))
            }

            is ErrorException -> {
                GlobalDelegates.onErrorThrown?.invoke(BlazeResult.Error(error?.domain, error?.reason, error?.message))
            }
        }

        // A null error matches no branch, so only the throwable-based dispatch above can fire.
        when (error?.domain) {
            ErrorDomain.UNIVERSAL_LINK, ErrorDomain.ENTRY_POINT, ErrorDomain.USER_MANAGEMENT -> {
                // The non-null assertion holds because a matched domain means error was non-null.
                GlobalDelegates.onErrorThrown?.invoke(BlazeResult.Error(error!!.domain, error.reason, error.message, null))
            }
            else -> {}
        }
    }
}
