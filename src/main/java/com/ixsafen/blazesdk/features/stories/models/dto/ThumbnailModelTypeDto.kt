/*
 * Maps the backend's thumbnail kind names to constants when Gson parses a response.
 */
package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Thumbnail kinds as the backend names them.
 */
@Keep
enum class ThumbnailModelTypeDto {
    /**
     * Gson reads and writes this exact string instead of the constant name.
     */
    @SerializedName("MainThumbnail")
    MAIN_THUMBNAIL,

    @SerializedName("SquareIcon")
    SQUARE_ICON,

    @SerializedName("VerticalTwoByThree")
    VERTICAL_TWO_BY_THREE,
}
