package com.ixsafen.blazesdk.core.theme.player

import androidx.annotation.Keep

/**
 * Letter case applied to a player text such as the last-update label.
 */
@Keep
enum class PlayerTextCase {
    UPPERCASE,
    LOWERCASE,
}
