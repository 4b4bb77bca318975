package com.ixsafen.blazesdk.features.stories.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * CTA kinds as the backend names them; value matches CtaTypeModel's type names.
 */
@Keep
enum class CtaTypeDto(val value: String) {
    @SerializedName("Deeplink")
    DEEPLINK("Deeplink"),

    @SerializedName("Web")
    WEB("Web"),
}
