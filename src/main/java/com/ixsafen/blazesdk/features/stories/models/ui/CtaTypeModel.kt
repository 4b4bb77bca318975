/*
 * Maps call-to-action type names to entries; typeFromString needs an exact, case-sensitive match
 * and returns null otherwise.
 */
package com.ixsafen.blazesdk.features.stories.models.ui

import androidx.annotation.Keep

@Keep
enum class CtaTypeModel(val typeName: String) {
    DEEPLINK("Deeplink"),
    WEB("Web"),
    ;

    companion object {
        @Keep
        fun typeFromString(type: String): CtaTypeModel? =
            entries.find { it.typeName == type }
    }
}
