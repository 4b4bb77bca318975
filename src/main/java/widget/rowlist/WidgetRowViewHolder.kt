/*
 * Holds one row item's binding together with its owning adapter, the size provider and the
 * callbacks. The adapter's bind step reads all of these from the holder.
 */
package widget.rowlist

import androidx.recyclerview.widget.RecyclerView
import app.moments3.ItemClickLauncher
import app.moments3.WidgetSizeUpdater
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.databinding.ItemWidgetRowBinding

/**
 * The adapter reference lets binding read widgetLayout through the holder.
 */
internal class WidgetRowViewHolder(
    val adapter: StoryWidgetRowAdapter,
    val containerSizeProvider: ContainerRef,
    val binding: ItemWidgetRowBinding,
    val onWidgetClicked: ItemClickLauncher<StoryModel>,
    val onWidgetDrew: WidgetSizeUpdater
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val UNSET = 0
    }
}
