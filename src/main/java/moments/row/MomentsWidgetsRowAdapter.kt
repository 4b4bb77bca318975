/*
 * Shows a list of moments as row items. onCreateViewHolder inflates an item layout and packs the
 * adapter's container size reference and callbacks into each MomentsViewHolder. onBindViewHolder
 * reads them back from the holder to wire the tap listener and draw the moment. Items come from
 * the ListAdapter's current list, which is diffed with MomentsDiffCallback.
 */
package moments.row

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.ItemWidgetRowBinding

internal class MomentsWidgetsRowAdapter(
    private val containerSizeProvider: ContainerRef,
    val widgetLayout: BlazeWidgetLayout,
    private val onWidgetClicked: MomentClickHandler,
    private val onWidgetDrew: WidgetSizeChangeHandler,
) : ListAdapter<MomentsModel, MomentsViewHolder>(MomentsDiffCallback) {
    override fun onBindViewHolder(holder: MomentsViewHolder, position: Int) {
        val displayedMoment = getItem(position)
        val binding = holder.binding
        try {
            // A new listener is set on each bind, so a recycled holder opens the moment bound
            // last, not the one it first showed.
            binding.root.setOnClickListener { view ->
                view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.blaze_anim_click))
                holder.onWidgetClicked.invoke(displayedMoment)
            }
            binding.blazeWidgetCustomViewRow.initVariables(
                containerSizeProvider = holder.containerSizeProvider,
                story = null,
                moment = displayedMoment,
                viewType = BlazeViewType.ROW_VIEW,
                widgetLayout = holder.adapter.widgetLayout,
                onWidgetDrew = holder.onWidgetDrew
            )
        } catch (tr: Throwable) {
            // Any failure while binding is sent to the global catcher instead of crashing the
            // list; if initVariables throws, the click listener set just before stays in place.
            BlazeSDK.globalThrowableCatcher.invoke(tr, null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, 
        viewType: Int,
    ): MomentsViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_widget_row, parent, false)
        val customViewId = R.id.blaze_widgetCustomView_row
        // A missing custom view fails here with a NullPointerException that names the resource,
        // rather than failing later at bind time.
        val customView = ViewBindings.findChildViewById<WidgetItemCustomView>(view, customViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(customViewId)
            )
        // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val binding = ItemWidgetRowBinding(view as ConstraintLayout, customView)
        return MomentsViewHolder(
            adapter = this,
            containerSizeProvider = containerSizeProvider,
            binding = binding,
            onWidgetClicked = onWidgetClicked,
            onWidgetDrew = onWidgetDrew
        )
    }
}
