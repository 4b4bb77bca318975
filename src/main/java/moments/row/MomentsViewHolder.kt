/*
 * Holds one row item's binding, together with the adapter, container size reference and callbacks
 * that the binding reads when a moment is bound.
 */
package moments.row

import androidx.recyclerview.widget.RecyclerView
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.ItemWidgetRowBinding

internal class MomentsViewHolder(
    val adapter: MomentsWidgetsRowAdapter,
    val containerSizeProvider: ContainerRef,
    val binding: ItemWidgetRowBinding,
    val onWidgetClicked: MomentClickHandler,
    val onWidgetDrew: WidgetSizeChangeHandler,
): RecyclerView.ViewHolder(binding.root)
