package com.ixsafen.blazesdk.features.stories.models.shared

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kind of ad a story's ad info asks for.
 */
@Keep
enum class AdInfoType {
    @SerializedName("CustomNative")
    CUSTOM_NATIVE,
}
