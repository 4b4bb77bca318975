package app.stories.grid

import androidx.recyclerview.widget.RecyclerView
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.WidgetGridBinding
import app.moments3.ItemClickLauncher
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * ViewHolder class for the story grid item.
 *
 * @param adapter The adapter containing the story grid items.
 * @param sizeProvider The size provider for the widget.
 * @param binding The binding for the story grid item layout.
 * @param onWidgetClicked Callback for when the widget is clicked.
 * @param onWidgetDrew Callback for when the widget is drawn.
 */
internal class StoryGridViewHolder(
    val adapter: StoryGridAdapter,
    val sizeProvider: ContainerRef,
    val binding: WidgetGridBinding,
    val onWidgetClicked: ItemClickLauncher<StoryModel>,
    val onWidgetDrew: GridThumbnailChangeLambda,
) : RecyclerView.ViewHolder(binding.root)
