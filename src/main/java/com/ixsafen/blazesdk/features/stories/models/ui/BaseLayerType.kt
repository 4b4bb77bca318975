package com.ixsafen.blazesdk.features.stories.models.ui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Whether a page's or moment's base layer is a video or an image.
 */
@Keep
enum class BaseLayerType {
    @SerializedName("Video")
    VIDEO,

    @SerializedName("Image")
    IMAGE,
}
