/*
 * Renders the profile drawer. ProfileDrawer chooses one of two layouts based on whether the
 * session user has a non-empty uuid, and LogoutProfile supplies the row at the bottom of the
 * signed-in layout. Both layouts pass the click callbacks and viewModel.loginManager on to
 * OptionsProfile, and they differ only in the flag and the consents callback they pass. All state
 * comes from ProfileViewModel: session, isEnabled and hasInterests are read during composition,
 * and the logout row only writes loadingFlow.
 */
package profile

import app.theme.secondaryTextColor
import app.theme.backgroundColor
import app.theme.primaryTextColor
import app.theme.ThemeAccessors
import app.common.utils.ImageGifLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.common.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Composable
fun LogoutProfile(viewModel: ProfileViewModel) {
    // The whole full-width row is the tap target, and a tap only sets viewModel.loadingFlow to
    // true, so any further reaction depends on whatever observes that flow.
    Row(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxWidth()
            .clickable { viewModel.loadingFlow.value = true }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(R.drawable.logout),
            "logout",
            Modifier
                .size(16.dp),
            secondaryTextColor()
        )

        Text(
            stringResource(R.string.logout),
            Modifier
                .padding(horizontal = 16.dp, vertical = 13.5.dp),
            primaryTextColor(),
            style = ThemeAccessors.typography.body20
        )
    }
}

@Composable
fun ProfileDrawer(
    image: String,
    onClickEditProfile: () -> Unit,
    onClickRalriVel: () -> Unit,
    onClickInterests: () -> Unit,
    onClickFavourites: () -> Unit,
    onClickConsents: () -> Unit,
    onClickAccount: () -> Unit,
    viewModel: ProfileViewModel
) {
    val context = LocalContext.current
    // The effect is keyed on viewModel, so it runs on first composition and again only if a
    // different view model instance is passed in. Launching in viewModelScope ties the
    // getInterestsStatic call to the view model's lifetime instead of this composition.
    LaunchedEffect(viewModel) {
        viewModel.viewModelScope.launch {
            viewModel.getInterestsStatic(context)
        }
    }

    val session = viewModel.session
    val hasInterests = viewModel.hasInterests
    val isEnabled = viewModel.isEnabled

    // A null user, a null uuid and an empty uuid all fall through to the inactive layout.
    if (session.user?.uuid?.isNotEmpty() == true) {
        // The block only reads session.user, so runBlocking returns that value immediately, and a
        // null result just skips InfoProfile below.
        val contactInfo = runBlocking {
            session.user
        }
        // Active Client
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
                ImageGifLoader(image, Modifier.fillMaxSize().aspectRatio(16f / 9f), ContentScale.Crop, R.drawable.placeholder_login)
                // Overlays the image with a gradient that stays clear for the first 150 pixels
                // from the top, then darkens to 90% opaque black at the bottom edge.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f)),
                                startY = 150f
                            )
                        )
                )
                Box(modifier = Modifier.fillMaxSize()) {
                    if (contactInfo != null) {
                        // The second argument is the simple class name of
                        // loginManager.currentFlow(), or an empty string when that name is null,
                        // as it is for an anonymous class.
                        InfoProfile(contactInfo, viewModel.loginManager.currentFlow()::class.simpleName.orEmpty(), onClickEditProfile = onClickEditProfile)
                    }
                }
            }
            Spacer(Modifier.padding(top = 16.dp))
            // The signed-in layout passes true and the real consents callback, while the else
            // branch passes false and a no-op lambda in their place.
            OptionsProfile(
                onClickRalriVel,
                true,
                isEnabled.value,
                hasInterests.value,
                onClickFavourites,
                onClickInterests,
                onClickConsents,
                onClickAccount,
                viewModel.loginManager
            )
            Spacer(Modifier.padding(top = 16.dp))
            LogoutProfile(viewModel)
        }
    } else {
        // Inactive Client
        OptionsProfile(
            onClickRalriVel,
            false,
            isEnabled.value,
            hasInterests.value,
            onClickFavourites,
            onClickInterests,
            {},
            onClickAccount,
            viewModel.loginManager
        )
    }
}
