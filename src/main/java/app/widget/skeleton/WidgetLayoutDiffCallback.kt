/*
 * Makes DiffUtil match no items, so every submitted list replaces all rows. One stateless instance
 * serves both adapters.
 */
package app.widget.skeleton

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

internal class WidgetLayoutDiffCallback : DiffUtil.ItemCallback<BlazeWidgetLayout>() {
    override fun areItemsTheSame(oldItem: BlazeWidgetLayout, newItem: BlazeWidgetLayout): Boolean {
        // Because this is false, areContentsTheSame is never consulted.
        return false
    }

    override fun areContentsTheSame(oldItem: BlazeWidgetLayout, newItem: BlazeWidgetLayout): Boolean {
        return false
    }

    companion object {
        val instance = WidgetLayoutDiffCallback()
    }
}
