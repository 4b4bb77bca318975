package app.moments

import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

/**
 * Returns the model's items untyped, as Any?.
 */
internal object ModelItemsSelector : (MomentsModel) -> Any? {
    override fun invoke(model: MomentsModel): Any? {
        return model.items
    }
}
