package app.stories.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.WidgetGridBinding
import app.moments3.ItemClickLauncher

/**
 * Adapter class for the story grid.
 *
 * @param containerSizeProvider A size provider for the grid.
 * @param widgetLayout The layout for the widget items.
 * @param onWidgetClicked Callback for when a widget is clicked.
 * @param onWidgetDrew Callback for when a widget is drawn.
 */
internal class StoryGridAdapter(
    val containerSizeProvider: ContainerRef,
    val widgetLayout: BlazeWidgetLayout,
    val onWidgetClicked: ItemClickLauncher<StoryModel>,
    val onWidgetDrew: GridThumbnailChangeLambda
) : ListAdapter<StoryModel, StoryGridViewHolder>(StoryDiffCallback) {

    /**
     * Binds a story grid item to the provided viewHolder at the given index, and sets up a onClick listener for the story.
     *
     * @param holder The view holder to bind the story to.
     * @param position The index of the story in the adapter.
     */
    override fun onBindViewHolder(holder: StoryGridViewHolder, position: Int) {
        // Reads from the list last submitted to this ListAdapter.
        val story = getItem(position)

        // Bind the story to the widget and set an OnClick callback for it
        holder.binding.runCatching {
            // A new listener is built on each bind and captures this story, replacing any listener
            // from an earlier use of the holder. Any throw in this block goes to
            // globalThrowableCatcher instead of breaking the bind.
            root.setOnClickListener(StoryClickListener(holder, story))
            // holder.adapter is this adapter, so widgetLayout comes from the constructor.
            blazeWidgetCustomViewGrid.initVariables(
                containerSizeProvider = holder.sizeProvider,
                story = story,
                moment = null,
                viewType = BlazeViewType.GRID_VIEW,
                widgetLayout = holder.adapter.widgetLayout,
                onWidgetDrew = holder.onWidgetDrew,
            )
        }.onFailure { BlazeSDK.globalThrowableCatcher(it, null) }
    }

    /**
     * Creates the viewHolder that will hold the story grid item.
     *
     * @param parent The view group to create the viewHolder within.
     * @param viewType The view type of the new view.
     * @return The created viewHolder for the story grid item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryGridViewHolder {
        // Inflate the story grid item view and create a binding for it
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_widget_grid, parent, false)
        // The item is inflated without attaching to parent, because RecyclerView adds it itself.
        // The custom view is looked up among its descendants.
        val customViewId = R.id.blaze_widgetCustomView_grid
        // A missing view throws here, naming the resource, so a bad layout fails when the holder
        // is created rather than later.
        val customView = ViewBindings.findChildViewById<WidgetItemCustomView>(view, customViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(customViewId)
            )
        // Expects the layout root to be a ConstraintLayout. Any other root throws
        // ClassCastException.
        val binding = WidgetGridBinding(view as ConstraintLayout, customView)

        // Create the viewHolder and return it
        return StoryGridViewHolder(
            binding = binding,
            sizeProvider = containerSizeProvider,
            adapter = this,
            onWidgetClicked = onWidgetClicked,
            onWidgetDrew = onWidgetDrew,
        )
    }
}
