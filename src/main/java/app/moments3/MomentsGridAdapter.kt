/*
 * Shows a list of moments as grid cells in a RecyclerView. onCreateViewHolder inflates a cell
 * layout, builds its binding by hand and wraps it in a holder that carries the adapter's
 * callbacks. onBindViewHolder attaches a click listener for the item, then initialises the cell's
 * custom view with the moment, the grid view type, this adapter's layout and the size callback.
 * List updates are diffed through MomentsDiffCallback.
 */
package app.moments3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.ixsafen.blazesdk.databinding.WidgetGridBinding
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

internal class MomentsGridAdapter(
    private val containerSizeProvider: ContainerRef,
    @JvmField val widgetLayout: BlazeWidgetLayout,
    private val onWidgetClicked: ItemClickLauncher<MomentsModel>,
    private val onWidgetDrew: WidgetSizeUpdater
) : ListAdapter<MomentsModel, MomentViewHolder>(MomentsDiffCallback) {

    override fun onBindViewHolder(holder: MomentViewHolder, position: Int) {
        val moment = getItem(position)
        val binding = holder.binding
        // Any error while binding goes to the SDK-wide throwable catcher, with null as the second
        // argument, instead of propagating, so the cell can be left partly bound.
        try {
            binding.root.setOnClickListener(MomentClickListener(holder, moment))
            binding.blazeWidgetCustomViewGrid.initVariables(
                holder.containerSizeProvider, null, moment, BlazeViewType.GRID_VIEW,
                holder.adapter.widgetLayout, holder.onWidgetDrew)
        } catch (t: Throwable) {
            val globalThrowableCatcher = BlazeSDK.globalThrowableCatcher
            globalThrowableCatcher.invoke(t, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_widget_grid, parent, false)
        val id = R.id.blaze_widgetCustomView_grid
        // If the layout lacks the custom view, this fails and names the view's resource.
        val view = ViewBindings.findChildViewById<WidgetItemCustomView>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(id)))
        val binding = WidgetGridBinding(rootView as ConstraintLayout, view)
        return MomentViewHolder(this, containerSizeProvider, binding, onWidgetClicked, onWidgetDrew)
    }

}
