/*
 * Composes the generic layout screen. It starts one layout load, picks the theme mode and brand
 * colors from one of the view model's two sessions, and wraps a Scaffold in the maker theme. The
 * top bar and the body are delegated to ScaffoldContent and GenericScreenContent, which share the
 * same view model and scaffold state. A loading indicator is composed alongside while a refresh
 * runs before initialization.
 */
package app.ui.generic

import android.annotation.SuppressLint
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeHost

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LayoutGenericScreen(
    telemetry: DataLayerTracker,
    navController: NavController,
    viewModel: LayoutGenericViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    onBack: () -> Unit,
    loginManager: LoginManager,
    onLoginClick: () -> Unit
) {
    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getLayouts(null)
    }
    val layoutConfig = viewModel.session
    val sourceConfig = viewModel.session2

    // Use source config properties if loaded, otherwise fall back to what we can get
    val theme = if (viewModel.isSourceLoaded()) {
        // When isSourceLoaded() is true, every brand value below is read from session's config;
        // otherwise it comes from session2, which may be null.
        layoutConfig.config.theme
    } else {
        // Otherwise the source config's theme, defaulting to LIGHT
        sourceConfig?.theme ?: app.theme.ThemeMode.LIGHT
    }
    val primary = if (viewModel.isSourceLoaded()) {
        layoutConfig.config.brandPrimary
    } else {
        // This is null when session2 is null; only the theme has a fallback.
        sourceConfig?.primary
    }
    val secondary = if (viewModel.isSourceLoaded()) {
        layoutConfig.config.brandSecondary
    } else {
        sourceConfig?.secondary
    }
    val tertiary = if (viewModel.isSourceLoaded()) {
        layoutConfig.config.brandTertiary
    } else {
        sourceConfig?.tertiary
    }
    val neutral = if (viewModel.isSourceLoaded()) {
        layoutConfig.config.brandNeutral
    } else {
        sourceConfig?.neutral
    }
    val topBar = layoutConfig.config
    // With no color overrides in the config, all four theme colors are passed as null.
    val colors = topBar.color ?: overrides.ThemeColors(null, null, null, null)
    val isRefreshing by viewModel.refreshing
    

    // Show a loader while refreshing, unless the screen is already initialized
    if (isRefreshing && !viewModel.isInitialized) {
        // This is composed in addition to the themed scaffold below, not instead of it.
        components.LoadingIndicator()
    }

    ThemeHost.MakerTheme(
        theme = theme,
        primary = primary,
        secondary = secondary,
        tertiary = tertiary,
        neutral = neutral,
        corner = topBar.brandCorners,
        shadow = topBar.brandShadows,
        colors = colors
    ) {
        // GenericScreenContent is built from its dependencies, then invoked with the scaffold's
        // content padding.
        androidx.compose.material.Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
            ScaffoldContent(
                viewModel = viewModel,
                onBack = onBack,
            )
        },
            backgroundColor = Theme.colors.background,
            content = {
                GenericScreenContent(
                    viewModel = viewModel,
                    contentProvider = telemetry,
                    navController = navController,
                    dataSource = loginManager,
                    scaffoldState = scaffoldState,
                    onRetry = onLoginClick
                )(it)
            }
        )
    }
}
