package app.moments

import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

/**
 * Same as ModelItemsSelector but reads altItems.
 */
internal object ModelAltItemsSelector : (MomentsModel) -> Any? {
    override fun invoke(model: MomentsModel): Any? {
        return model.altItems
    }
}
