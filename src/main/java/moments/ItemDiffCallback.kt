/*
 * DiffUtil callback that treats moments with equal ids as the same item and rebinds one only when
 * data equality fails.
 */
package moments

import androidx.recyclerview.widget.DiffUtil
import app.moments.MomentItem

internal object ItemDiffCallback : DiffUtil.ItemCallback<MomentItem>() {
    override fun areItemsTheSame(oldItem: MomentItem, newItem: MomentItem): Boolean =
        oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: MomentItem, newItem: MomentItem): Boolean =
        oldItem == newItem
}
