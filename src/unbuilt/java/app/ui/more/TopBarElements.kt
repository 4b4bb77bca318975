/*
 * Draws the More screen's profile avatar inside the theme's color overrides for that screen, using
 * the cached user name's first letter and a locally stored photo.
 */
package app.ui.more

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.weldaria.styles.ui.theme.Theme
import components.ProfileImageDrawer
import kotlinx.coroutines.runBlocking
import overrides.ApplyColorsOverrides
import overrides.ColorsOverridesScreen

class TopBarElements(private val viewModel: MoreViewModel) {
    @Composable
    operator fun invoke() {
        val data = fetchUserName()
        // A missing or empty name gives an empty initial, so data[0] is read only from a non-empty
        // string.
        val initial = if (data.isNotEmpty()) data[0].toString() else ""
        ApplyColorsOverrides(Theme.colorsOverrides, ColorsOverridesScreen.MORESCREEN) {
            ProfileImageDrawer(
                data = initial,
                profileImage = runBlocking { viewModel.fetchPhotoLocalSharedPreference() }?.photo ?: "",
                profilePictureTextSize = 14.sp,
                profileStyle = viewModel.configuration.settings.profileStyle
            )
        }
    }

    /**
     * Returns an empty string when the view model has no cached user name.
     */
    private fun fetchUserName() = runBlocking {
        viewModel.fetchCachedUserName() ?: ""
    }
}
