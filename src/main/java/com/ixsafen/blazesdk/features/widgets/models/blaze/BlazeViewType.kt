package com.ixsafen.blazesdk.features.widgets.models.blaze

import androidx.annotation.Keep

/**
 * Whether a widget lays its items out in a row or in a grid.
 */
@Keep
enum class BlazeViewType {
    ROW_VIEW,
    GRID_VIEW,
}
