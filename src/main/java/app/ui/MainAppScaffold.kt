/*
 * Builds the app's main screen frame: a bottom nav bar, a centre-docked floating button, a shared
 * snackbar host, and the caller's content in a padded box. Before the layout, it reacts to view
 * model state: it starts a login URL request when tryGetLoginUrl is set, shows an error snackbar
 * when the login URL state is false, and routes an incoming deep link. Universal links first go
 * through a generator request, and the result is read back from deeplinkState. Other links go
 * straight to HandleResponseTypeLink, which maps a link type to a navigation call. A lifecycle
 * listener re-runs the ad-tracking check on every resume.
 */
package app.ui

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.config3.Config
import app.deeplink.DeepLink
import app.lifecycle.LifecycleListener
import app.navigation.navigateToGallery
import app.navigation.navigateToItemDetails
import app.navigation.navigateToNews
import app.navigation.navigateToPage
import app.navigation.navigateToPredictions
import app.navigation.navigateToVideo
import app.navigation.openUri
import app.theme.NavBarColor
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import either.Either
import kotlinx.coroutines.launch
import navigation.model.NavBarScreenItem
import navigation.ui.NavBar
import app.content.ContentSection
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import util.log.Logger2

@Composable
fun MainAppScaffold(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    viewModel: MakerAppScaffoldViewModel = hiltViewModel(),
    config: Config,
    enabled: Boolean,
    tryGetLoginUrl: MutableState<Boolean>,
    deeplink: DeepLink? = null,
    arguments: Bundle?,
    telemetry: DataLayerTracker,
    content: @Composable () -> Unit

) {
    val drawSettings = viewModel.settingsOpen.collectAsState()
    val uriHandler = LocalUriHandler.current
    val loginUrl = viewModel.loginUrl.collectAsState()
    // Starts as null, so the floating button is replaced by EmptyPlaceholder until a nav bar tab
    // click stores a tab here.
    val selectedTab = remember { mutableStateOf<NavBarScreenItem?>(null) }

    // Keyed on the state holder itself, so the same lambda instance is reused across
    // recompositions and NavBar is not handed a new callback each time.
    val onNavBarTabClick: (NavBarScreenItem) -> Unit = remember(selectedTab) {
        { it ->
            selectedTab.value = it
        }
    }
    val logginIn = remember { mutableStateOf(false) }

    // This runs during composition, so the flag is cleared right after launching. That makes one
    // set of the flag start one request, not one per recomposition. The launch uses
    // viewModelScope, so the request is not cancelled when this composable leaves.
    if (tryGetLoginUrl.value) {
        viewModel.viewModelScope.launch {
            viewModel.getLoginUrl(navController)
        }
        tryGetLoginUrl.value = false
    }

    // Only an explicit false shows the error; null and true do not. Dismissing clears the retry
    // flag and sets loginUrlState back to null.
    if (loginUrl.value == false) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = stringResource(id = R.string.login_error_empty_text_first_attempt),
            actionLabel = SnackbarType.ERROR.getKey(),
            onDismiss = { tryGetLoginUrl.value = false; viewModel.loginUrlState.value = null }
        )
    }
    Logger2.forest.debug("USERVERSIONREMOTE: MainAppScaffold")
    val deeplinkState = viewModel.deeplinkState

    // Handle the result of a generated deeplink request, then reset the state.
    deeplinkState.value.url.let {
        // A Right result is acted on only while a deep link is present and settingsOpen is true.
        // Otherwise the state is left as it is. A non-empty generated URL is parsed and routed
        // like any other link. An empty one falls back to opening the original link with its query
        // stripped. Each handled branch resets deeplinkState.
        when (it) {
            is Either.Right -> {
                val urlData = it.value
                if (urlData != null) {
                    if (deeplink != null && drawSettings.value == true) {
                        val generatedLink = urlData.url
                        if (!generatedLink.isNullOrEmpty()) {
                            HandleResponseTypeLink(
                                handlerLink = DeepLink.fromUri(Uri.parse(generatedLink)),
                                navController = navController,
                                viewModel = viewModel,
                                uriHandler = uriHandler
                            )
                            deeplinkState.value = MakerAppScaffoldViewModel.UiDeepLinkState()
                        } else {
                            navController.openUri(uriHandler, MakerAppScaffoldViewModel.stripQuery(deeplink.url))
                            deeplinkState.value = MakerAppScaffoldViewModel.UiDeepLinkState()
                        }
                    }
                }
            }

            is Either.Left -> {
                // On a failed generator request, the state is reset and the original link, query
                // stripped, is opened instead.
                deeplinkState.value = MakerAppScaffoldViewModel.UiDeepLinkState()
                navController.openUri(uriHandler, MakerAppScaffoldViewModel.stripQuery(deeplink?.url))
            }
        }
    }

    // Keyed on deeplink, so a new link gets a fresh false flag and is routed once, while
    // recompositions with the same link skip it.
    val deeplinkHandled = remember(deeplink) { mutableStateOf(false) }
    if (deeplink != null && drawSettings.value == true){
        if (deeplink.type == DeepLink.DeepLinkType.APP_UNIVERSAL_LINKS) {
            // Keyed on the link id, so the generator request is sent once per id and not on every
            // recomposition. A null url is sent as an empty string.
            LaunchedEffect( deeplink.id ){
                val url = deeplink.url ?: ""
                viewModel.viewModelScope.launch {
                    viewModel.getDeeplinkGenerator(url)
                }
            }
        } else if (!deeplinkHandled.value) {
            // Set before routing so that recompositions caused by the navigation do not route the
            // same link again.
            deeplinkHandled.value = true
            HandleResponseTypeLink(
                handlerLink = deeplink,
                navController = navController,
                viewModel = viewModel,
                uriHandler = uriHandler
            )
        }
    }

    val colors = ThemeHost.ColorsLocal.current

    val backgroundColor = colors.background

    // The button is centred and docked into the bottom bar's cutout.
    val fabPosition = FabPosition.Center
    val isFloatingActionButtonDocked = true


    Scaffold(

        scaffoldState = scaffoldState,

        bottomBar = {
            NavBar(
                navBarVariant = config.navBarVariant,
                onTabClick = onNavBarTabClick,
                onNavBarItemClick = NavBarItemClickHandler(
                    navigator = telemetry,
                    savedInstanceState = arguments,
                    navController = navController,
                    viewModel = viewModel,
                    moreMenuOpen = logginIn
                ),
                navController = navController,
            )
        },
        snackbarHost = MainAppScaffoldSingletons.mainAppScaffoldHost,

        floatingActionButton = {
           val selected = selectedTab.value
            if (selected != null) {
                val navbarColors = NavBarColor.colors
                val fabBackgroundColor = navbarColors.fabBackground!!
                FloatingActionButton(
                    onClick = HomeTabClickHandler(
                        telemetry,
                        navController,
                        selected
                    ),
                    backgroundColor = fabBackgroundColor
                ) {
                    // LogoImageLambda returns a composable lambda, which is invoked at once to
                    // draw the logo inside the button.
                    LogoImageLambda(config)()
                }
            }else {
                EmptyPlaceholder()
            }
        },
        floatingActionButtonPosition = fabPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        backgroundColor = backgroundColor,
    ) { scaffoldPadding ->
        val padding = scaffoldPadding
        Box(Modifier.padding(padding)) {
            content()
        }
    }

    // On every ON_RESUME event, a coroutine in viewModelScope rechecks whether the
    // limit-ad-tracking setting changed.
    LifecycleListener(
        onNewEvent = { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.viewModelScope.launch {
                    viewModel.checkIsLimitAdTrackingChanged(navController)
                }
            }
        })

}

@Composable
fun EmptyPlaceholder() {

}


/**
 * Each branch that needs the link's id or url does nothing when that value is null. PREDICTIONS
 * needs neither, and types not listed are ignored. Example: a LINEUPS link with id 42 opens the
 * football match details for item 42 on the lineups tab. A GAMES link with the same id opens those
 * details on their default tab.
 */
@Composable
fun HandleResponseTypeLink(
    handlerLink: DeepLink,
    navController: NavHostController,
    viewModel: MakerAppScaffoldViewModel,
    uriHandler: UriHandler,
) {
    val type = handlerLink.type
    val linkId = handlerLink.id
    when (type) {
        DeepLink.DeepLinkType.GAMES -> linkId?.let {
            navController.navigateToItemDetails(
                routeName = ContentSection.FOOTBALL_MATCH.type,
                itemId = it,
                teamId = handlerLink.team,
                competitionId = null
            )
        }


        DeepLink.DeepLinkType.VIDEOS -> linkId?.let {
            navController.navigateToVideo(it)
        }

        DeepLink.DeepLinkType.PAGE -> linkId?.let {
            navController.navigateToPage(it)
        }

        // LINK is the one branch that uses the url rather than the id, handing it to openUri along
        // with the platform UriHandler.
        DeepLink.DeepLinkType.LINK -> handlerLink.url?.let {
            navController.openUri(uriHandler, it)
        }

        DeepLink.DeepLinkType.PREDICTIONS -> navController.navigateToPredictions()
        DeepLink.DeepLinkType.NEWS -> linkId?.let { navController.navigateToNews(it, null) }
        DeepLink.DeepLinkType.LINEUPS -> linkId?.let {
            navController.navigateToItemDetails(
                routeName = ContentSection.FOOTBALL_MATCH.type,
                itemId = it,
                teamId = handlerLink.team,
                competitionId = null,
                initialTab = DeepLink.DeepLinkType.LINEUPS.type
            )
        }

        DeepLink.DeepLinkType.GALLERIES -> linkId?.let {
            navController.navigateToGallery(it)
        }

        else -> {}
    }
}
