/*
 * Shows a list of BlazeWidgetLayout items in a RecyclerView as grid skeleton cells.
 * onCreateViewHolder inflates one cell layout and builds its binding by hand. onBindViewHolder
 * then passes each item's layout to the cell's custom view, together with the container reference
 * and GRID_VIEW. There is only one view type.
 */
package app.widget.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import com.ixsafen.blazesdk.databinding.SkeletonGridItemBinding

internal class GridAdapter(val containerSizeProvider: ContainerRef) :
    ListAdapter<BlazeWidgetLayout, GridItemViewHolder>(WidgetLayoutDiffCallback.instance) {

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        val layout = getItem(position)
        try {
            holder.binding.blazeSkeletonWidgetGridCustomView.applyLayout(
                holder.containerSizeProvider,
                BlazeViewType.GRID_VIEW,
                layout)
        } catch (t: Throwable) {
            // A failed layout is reported to the global catcher, and the cell keeps whatever it
            // showed before.
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // parent supplies the layout params only; RecyclerView attaches the view itself.
        val root = inflater.inflate(R.layout.blaze_layout_skeleton_grid_item, parent, false)
        val layout = root as ConstraintLayout
        val customViewId = R.id.blaze_skeleton_widgetGridCustomView
        // A missing custom view throws with its resource name rather than leaving a null in the
        // binding.
        val customView = ViewBindings.findChildViewById<SkeletonItemCustomView>(root, customViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(customViewId)
            )
        val binding = SkeletonGridItemBinding(layout, customView)
        return GridItemViewHolder(containerSizeProvider, binding)
    }
}
