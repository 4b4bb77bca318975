/*
 * Shows a list of story models as row items. onCreateViewHolder inflates each item layout,
 * requires it to contain the custom widget view, and builds a holder that carries this adapter's
 * size provider and callbacks. onBindViewHolder then sets the click handler and hands the story,
 * the row view type and the layout to that custom view. StoryDiffCallback decides how submitted
 * lists are matched.
 */
package widget.rowlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.moments3.ItemClickLauncher
import app.moments3.WidgetSizeUpdater
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import com.ixsafen.blazesdk.databinding.ItemWidgetRowBinding

internal class StoryWidgetRowAdapter(
    val containerSizeProvider: ContainerRef,
    val widgetLayout: BlazeWidgetLayout,
    val onWidgetClicked: ItemClickLauncher<StoryModel>,
    val onWidgetDrew: WidgetSizeUpdater
) : ListAdapter<StoryModel, RecyclerView.ViewHolder>(StoryDiffCallback.instance) {

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates WidgetRowViewHolder, so this cast holds for holders made
        // by this adapter.
        val holder = (h as WidgetRowViewHolder)
        val model = getItem(position)
        with(holder.binding) {
            try {
                // The listener captures this position's model. Each rebind replaces it, so a
                // recycled holder reports its current item.
                root.setOnClickListener { holder.onWidgetClicked(model) }
                blazeWidgetCustomViewRow.initVariables(
                    containerSizeProvider = holder.containerSizeProvider,
                    story = model,
                    moment = null,
                    viewType = BlazeViewType.ROW_VIEW,
                    widgetLayout = holder.adapter.widgetLayout,
                    onWidgetDrew = holder.onWidgetDrew
                )
            } catch (e: Throwable) {
                // Any failure during binding goes to the SDK's global catcher instead of
                // propagating, which may leave the item partly bound.
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_widget_row, parent, false)
        val customViewId = R.id.blaze_widgetCustomView_row
        // Searches the inflated item for the custom view. A missing id fails immediately and the
        // message names the resource.
        val customView = ViewBindings.findChildViewById<WidgetItemCustomView>(view, customViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(customViewId)
            )
        // The item layout's root must be a ConstraintLayout, or this cast throws.
        val binding = ItemWidgetRowBinding(view as ConstraintLayout, customView)
        return WidgetRowViewHolder(this, containerSizeProvider, binding, onWidgetClicked, onWidgetDrew)
    }
}
