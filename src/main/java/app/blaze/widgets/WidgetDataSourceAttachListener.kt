/*
 * Defers setting a widget view model's data source until the view is first attached to a window.
 * On attach it unregisters itself from the view so it acts only once, then casts the widget by
 * kind: 0 means a moments widget, any other value a story widget.
 */
package app.blaze.widgets

import android.view.View
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

class WidgetDataSourceAttachListener(
    private val view: View,
    private val widget: ShimmeringView,
    private val dataSource: BlazeDataSourceType,
    private val kind: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                this.view.removeOnAttachStateChangeListener(this)
                (widget as BlazeBaseMomentsWidget).viewModel.setDataSource(dataSource)
            }

            else -> {
                this.view.removeOnAttachStateChangeListener(this)
                (widget as BlazeBaseStoryWidget).viewModel.setDataSource(dataSource)
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
