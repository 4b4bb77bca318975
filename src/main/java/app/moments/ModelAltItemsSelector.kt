package app.moments

import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

/**
 * Returns the moment's position in the backend's order, the second key of the prepared-list
 * order.
 */
internal object ModelAltItemsSelector : (MomentsModel) -> Comparable<*>? {
    override fun invoke(model: MomentsModel): Comparable<*>? {
        return model.positionIndex
    }
}
