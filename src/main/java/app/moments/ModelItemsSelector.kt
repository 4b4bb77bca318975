package app.moments

import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

/**
 * Returns whether the moment has been viewed, the first key of the prepared-list order.
 */
internal object ModelItemsSelector : (MomentsModel) -> Comparable<*>? {
    override fun invoke(model: MomentsModel): Comparable<*>? {
        return model.isViewed
    }
}
