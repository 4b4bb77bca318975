/*
 * Holds one grid cell's binding together with the adapter, the container reference and the click
 * and size callbacks, so that binding and click code can reach them all through the holder.
 */
package app.moments3

import androidx.recyclerview.widget.RecyclerView
import com.ixsafen.blazesdk.databinding.WidgetGridBinding
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

internal class MomentViewHolder(
    @JvmField val adapter: MomentsGridAdapter,
    @JvmField val containerSizeProvider: ContainerRef,
    @JvmField val binding: WidgetGridBinding,
    @JvmField val onWidgetClicked: ItemClickLauncher<MomentsModel>,
    @JvmField val onWidgetDrew: WidgetSizeUpdater
) : RecyclerView.ViewHolder(binding.root)
