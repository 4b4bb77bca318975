package com.ixsafen.blazesdk.features.stories.models.shared

import androidx.annotation.Keep

/**
 * The order the backend returns content in; value is sent as the preferred order.
 */
@Keep
enum class OrderType(val value: String) {
    MANUAL("Manual"),
    RECENTLY_UPDATED_FIRST("RecentlyUpdatedFirst"),
    RECENTLY_CREATED_FIRST("RecentlyCreatedFirst"),
    A_TO_Z("AZ"),
    Z_TO_A("ZA"),
}
