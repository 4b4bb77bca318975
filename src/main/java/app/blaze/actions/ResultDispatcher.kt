/*
 * Dispatches one input by kind. Kind 0 converts an internal result for a callback, and kind 1
 * starts a flag collector in a stories fragment's lifecycle scope. Any other kind repeats a
 * play-button state in a moments player fragment's lifecycle scope. The target's type must match
 * the kind, or the cast throws.
 */
package app.blaze.actions

import moments.MomentsPlayerFragment
import moments.PlayButtonStateRepeater
import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import app.network.error.ErrorDomain
import playback.PlayButtonState
import app.stories3.ResumedFlagCollector
import app.stories3.StoriesFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.ixsafen.blazesdk.core.models.BlazeResult

internal class ResultDispatcher(val kind: Int, val target: Any) : ((Any?) -> Unit) {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> (target as Function1<BlazeResult<Any?>, Unit>)(when (val m = (input as BlazeInternalResult)) {
                is BlazeInternalSuccess -> BlazeResult.Success(m.value)
                is BlazeInternalError -> BlazeResult.Error(ErrorDomain.UNIVERSAL_LINK, m.reason, m.message, null)
            } as BlazeResult<Any?>)

            // The collector runs in the fragment's lifecycleScope, so it is cancelled with that
            // lifecycle. The input must be a non-null Boolean.
            1 -> (target as StoriesFragment).lifecycleScope.launch { ResumedFlagCollector(target, input as Boolean).collect() }

            else -> (target as MomentsPlayerFragment).lifecycleScope.launch {
                // A null state leaves the play button as it is.
                (input as PlayButtonState?)?.let { PlayButtonStateRepeater(target, it)() }
            }
        }

    }
}
