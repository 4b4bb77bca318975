/*
 * Composition local for profile data; readers with no provider get a default ProfileData().
 */
package app.onboarding.model

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalProfileData: ProvidableCompositionLocal<ProfileData> = compositionLocalOf { ProfileData() }
