package app.moments3

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

internal object MomentsDiffCallback : DiffUtil.ItemCallback<MomentsModel>() {

    override fun areItemsTheSame(oldItem: MomentsModel, newItem: MomentsModel): Boolean {
        val irredundant = oldItem.id == newItem.id
        // Matches by id, so a copy with an equal id counts as the same item.
        return irredundant
    }

    override fun areContentsTheSame(oldItem: MomentsModel, newItem: MomentsModel): Boolean {
        // Always false, so every matched item is rebound.
        return false
    }

}
