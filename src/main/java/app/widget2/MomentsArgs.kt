/*
 * Holds settings for a moments request: where items come from, an optional order, an optional item
 * limit and whether to sort moments by read status.
 */
package app.widget2

import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

data class MomentsArgs(
    val dataSource: BlazeDataSourceType,
    val orderType: OrderType?,
    val maxItemsToFetch: Int?,
    val shouldOrderMomentsByReadStatus: Boolean,
) {

    override fun toString(): String =
        "MomentsInfo(dataSource=$dataSource, orderType=$orderType, maxItemsToFetch=$maxItemsToFetch, " +
            "shouldOrderMomentsByReadStatus=$shouldOrderMomentsByReadStatus)"
}
