/*
 * Runs one piece of view-model work the first time the view attaches to a window. For a moments
 * widget (id 0) it launches deleteAll, and for a story widget it launches refreshStories0.
 */
package app.blaze.widgets

import android.view.View
import app.stories2.refreshStories0
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

// id 0 serves a moments widget, any other value a story widget.
internal class ShimmerAttachListener(
    val view: View,
    val shimmeringView: ShimmeringView,
    val id: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (id) {
            0 -> {
                // The listener removes itself first, so later re-attaches do not repeat the work.
                view.removeOnAttachStateChangeListener(this)
                val viewModel = (shimmeringView as BlazeBaseMomentsWidget).viewModel
                // An error thrown by the launch call is reported to
                // BlazeSDK.globalThrowableCatcher instead of being rethrown.
                try {
                    viewModel.launch { viewModel.deleteAll() }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
            else -> {
                view.removeOnAttachStateChangeListener(this)
                val viewModel = (shimmeringView as BlazeBaseStoryWidget).viewModel
                try {
                    viewModel.launch { viewModel.refreshStories0() }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
