/*
 * Holds settings for a stories request: the data source, an optional order and an optional cap on
 * fetched items.
 */
package app.widget2

import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

data class StoriesArgs(
    val dataSource: BlazeDataSourceType,
    val orderType: OrderType?,
    val maxItemsToFetch: Int?,
) {

    override fun toString(): String =
        "StoriesInfo(dataSource=$dataSource, orderType=$orderType, maxItemsToFetch=$maxItemsToFetch)"
}
