/*
 * Shows a page preview in a dialog for a deep link whose id and hash are both present. A
 * hash-keyed effect resets the view model, requests the preview and opts out of telemetry, while
 * the dialog reads uiState to show loading, themed page content, or an error. Content needs a
 * first grid with modules; failures pick an expired-code or generic error from the message.
 */
package previewapp

import android.annotation.SuppressLint
import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.authentication.login.LoginManager
import app.deeplink.DeepLink
import app.theme.ThemeHost.MakerTheme
import app.theme.ThemeMode
import overrides.ThemeColors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun PreviewAppScreen(
    telemetry: DataLayerTracker,
    viewModel: PreviewAppScreenViewModel = hiltViewModel(),
    deepLink: DeepLink?,
    scaffoldState: ScaffoldState,
    loginManager: LoginManager,
    onDismiss: () -> Unit,
    startService: () -> Unit
) {
    deepLink?.let { dl ->
        if (!(dl.id.isNullOrEmpty() or dl.hash.isNullOrEmpty())) {
            // Keyed on the hash alone, so this runs on first composition and again only when the
            // hash changes; the guard above is what the !! uses rely on.
            LaunchedEffect(dl.hash) {
                viewModel.clearState()
                viewModel.getPagePreview(dl.id!!, dl.hash!!)
                //opt out of the Telemetry System
                telemetry.optOut.value = true
            }
            PreviewDialog(onDismiss) {
                // Not exclusive with the branch below: the indicator and any result or error view
                // can be composed together.
                if (viewModel.uiState.value.loading) {
                    LoadingIndicator()
                }
                when (val previewData = viewModel.uiState.value.pagePreviewInfo) {
                    is Either.Right -> {
                        // A null page in a Right renders nothing here, leaving only the indicator
                        // if loading.
                        previewData.value?.let {
                            //To be valid there must be at least one grid and the first grid must contain
                            //at least one module
                            if (!(it.grids.isNullOrEmpty()) && !(it.grids.first().modules.isNullOrEmpty())) {
                                val session = viewModel.session
                                // The elvis binds to branding?.theme, so LIGHT is used only when
                                // branding is not ready and has no theme; corner, shadow and
                                // colors always come from config.
                                val config = session.config
                                //Brand values come from the config once branding is ready, else from the branding
                                MakerTheme(
                                    theme = if (viewModel.isBrandingReady()) config.theme else viewModel.branding?.theme ?: ThemeMode.LIGHT,
                                    primary = if (viewModel.isBrandingReady()) config.brandPrimary else viewModel.branding?.primary,
                                    secondary = if (viewModel.isBrandingReady()) config.brandSecondary else viewModel.branding?.secondary,
                                    tertiary = if (viewModel.isBrandingReady()) config.brandTertiary else viewModel.branding?.tertiary,
                                    neutral = if (viewModel.isBrandingReady()) config.brandNeutral else viewModel.branding?.neutral,
                                    corner = config.brandCorners,
                                    shadow = config.brandShadows,
                                    colors = config.color ?: ThemeColors(null, null, null, null)
                                ) {
                                    // The link's id goes in as brandingId, its hash as pageCode,
                                    // and startService serves as the back-click handler.
                                    PreviewAppScreenContent(
                                        viewModel = viewModel,
                                        pagePreview = it,
                                        navController = telemetry,
                                        brandingId = dl.id!!,
                                        pageCode = dl.hash!!,
                                        collectionViewModel = loginManager,
                                        scaffoldState = scaffoldState,
                                        onBackClick = startService
                                    )
                                }
                            } else {
                                // Reached when grids is null or empty or the first grid has no
                                // modules, e.g. grids [0 modules, 3 modules] fails despite the
                                // second grid.
                                PreviewAppErrorView(
                                    title = stringResource(id = R.string.preview_error_title),
                                    text = stringResource(id = R.string.preview_error_description)
                                )
                            }
                        }
                    }
                    is Either.Left -> {
                        // Only a message equal to the EXPIRED_QR code picks the expired texts; any
                        // other message gets the generic error.
                        if (previewData.value.message == Gallery.EXPIRED_QR.code()) {
                            PreviewAppErrorView(
                                title = stringResource(id = R.string.preview_expired_code_title),
                                text = stringResource(id = R.string.preview_expired_code_description)
                            )
                        } else {
                            PreviewAppErrorView(
                                title = stringResource(id = R.string.preview_error_title),
                                text = stringResource(id = R.string.preview_error_description)
                            )
                        }
                    }
                }
            }
        }
    }
}
