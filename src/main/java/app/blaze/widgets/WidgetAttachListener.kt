/*
 * Starts loading a moments (id 0) or story widget's view model once, on the view's first attach to
 * a window, passing shouldFallbackToMock through to load.
 */
package app.blaze.widgets

import android.view.View
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

// id 0 serves a moments widget, any other value a story widget.
internal class WidgetAttachListener(
    val view: View,
    val shimmeringView: ShimmeringView,
    val shouldFallbackToMock: Boolean,
    val id: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (id) {
            0 -> {
                // Removing the listener before loading makes the load happen only once even if the
                // view is attached again. Detaching does nothing.
                view.removeOnAttachStateChangeListener(this)
                (shimmeringView as BlazeBaseMomentsWidget).viewModel.load(shouldFallbackToMock)
            }
            else -> {
                view.removeOnAttachStateChangeListener(this)
                (shimmeringView as BlazeBaseStoryWidget).viewModel.load(shouldFallbackToMock)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
