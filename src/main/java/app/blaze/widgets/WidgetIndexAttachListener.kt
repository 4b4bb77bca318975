/*
 * Defers storing index as the view model's maxItemsToFetch until the view first attaches to a
 * window. It removes itself on attach so the value is set once; kind 0 casts the widget to a
 * moments widget, any other kind to a story widget.
 */
package app.blaze.widgets

import android.view.View
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

class WidgetIndexAttachListener(
    private val view: View,
    private val widget: ShimmeringView,
    private val index: Int,
    private val kind: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                this.view.removeOnAttachStateChangeListener(this)
                (widget as BlazeBaseMomentsWidget).viewModel.maxItemsToFetch = index
            }

            else -> {
                this.view.removeOnAttachStateChangeListener(this)
                (widget as BlazeBaseStoryWidget).viewModel.maxItemsToFetch = index
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
