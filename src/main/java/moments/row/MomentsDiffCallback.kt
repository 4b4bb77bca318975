package moments.row

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

object MomentsDiffCallback : DiffUtil.ItemCallback<MomentsModel>() {

    override fun areItemsTheSame(
        oldItem: MomentsModel,
        newItem: MomentsModel,
    ): Boolean {
        // Matches by id alone, so a new object with an equal id counts as
        // the same item.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MomentsModel, newItem: MomentsModel): Boolean {
        // Always reports changed contents, so every matched item is rebound on each list submit.
        return false
    }
}
