/*
 * On back press, calls onBackPressed on the last fragment if it is an ErrorReporter, then always
 * finishes the activity.
 */
package moments

import androidx.activity.OnBackPressedCallback
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.core.base_classes.ErrorReporter

class MomentsBackPressedCallback(
    private val activity: MomentsActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.supportFragmentManager.fragments
            .lastOrNull()
            ?.let { it as? ErrorReporter<*> }
            ?.onBackPressed()

        activity.finish()
    }
}
