/*
 * Builds the Compose "more" menu screen: a top row of search and profile entries, the brand logo,
 * configurable menu rows, rows that depend on the login flow's setup steps, social network icons
 * beside a language selector, sponsors and a footer text. MoreScreen reads the session config and
 * three Either-valued states from MoreViewModel (clear-credentials result, social networks,
 * sponsors); a Left shows nothing, except for credentials, where it raises a snackbar. The column
 * is passed as content to show together with a hidden modal bottom sheet state, and the language
 * selector opens that sheet. MenuItem and DrawSocialNetworkIcon both send a MORE_MENU telemetry
 * event before running their click action, and LanguageItemDrawer draws one selectable language
 * row and reports its index.
 */
package app.ui.more

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter.Companion.tint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import analytics.EventBuilder
import app.authentication.login.LoginManager
import app.authentication.login.LoginStep
import app.common.utils.ImageGifLoader
import app.converters.emptyPageConfig
import app.navigation.navigatePrivacyPolicy
import app.navigation.navigateToProfile
import app.config.AnalyticsScreen
import app.config3.Config
import app.page.LinkType
import app.theme.ThemeAccessors
import app.model.Language
import domain.models.SocialNetwork
import components.ProfileImageDrawer
import navbar.navBarIcon
import navbar.NavBarItem
import either.Either
import snackbar.ShowSnackbarMessage
import menu.MenuEntry
import items.ItemsSection
import com.weldaria.maker.common.R
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

/**
 * Draws one tappable, theme-tinted icon for a social network. A tap first sends a "cta" event for
 * the MORE_MENU screen, then runs onClick.
 */
@Composable
fun DrawSocialNetworkIcon(
    socialNetwork: SocialNetwork,
    telemetry: DataLayerTracker,
    onClick: () -> Unit
) {
    // When navBarIcon maps the network type to ic_circle, the generic ic_link drawable is drawn
    // instead, so no network is shown with that icon.
    val drawable = navBarIcon(socialNetwork.type).takeIf { it != R.drawable.ic_circle } ?: R.drawable.ic_link
    Image(
        painter = painterResource(id = drawable),
        contentDescription = socialNetwork.name,
        modifier = Modifier
            .padding(start = 30.dp)
            .clickable {
                // The event label is the network name, or "n/a" when the name is empty. The event
                // is sent before onClick, so it is recorded even if the click action navigates
                // away.
                telemetry.trackEvent(
                    SectionUrlBuilder(AnalyticsScreen.MORE_MENU)
                        .buildRoute(extra = "", extra2 = ""),
                    EventBuilder(
                        AnalyticsScreen.MORE_MENU,
                        "cta",
                        socialNetwork.name.ifEmpty { "n/a" }
                    ).build()
                )
                onClick()

            },
        colorFilter = tint(color = ThemeAccessors.colors.text.primary)
    )
}

/**
 * Draws one language row with rounded corners. A tap passes this row's index, not the Language
 * itself, to onSelectLanguage, so the caller must resolve the index against the same list order
 * used to build the rows.
 */
@Composable
fun LanguageItemDrawer(
    index: Int,
    language: Language,
    viewModel: MoreViewModel,
    onSelectLanguage: (language: Int) -> Unit,
) {

    // The scope is remembered, so it lives as long as this row stays in composition. The tap
    // handler below launches the callback in it.
    val scope = rememberCoroutineScope()

    // A selected language gets the accent background, primary text colour and a check mark. Any
    // other language gets the surface background and secondary text.
    val backgroundColor = if (language.isSelected) ThemeAccessors.colors
        .accent else ThemeAccessors.colors
        .surface
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium))
            .background(backgroundColor)
            .clickable {
                scope.launch {
                    onSelectLanguage(index)
                }

            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeAccessors.spacings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = language.name,
                color = if (language.isSelected) ThemeAccessors.colors.text.primary else ThemeAccessors.colors.text.secondary,
                style = ThemeAccessors.typography.body10
            )
            // Shown right after the name, so a row reads as the name followed by the locale in
            // parentheses.
            Text(
                text = " (${language.locale})",
                color = if (language.isSelected) ThemeAccessors.colors.text.primary else ThemeAccessors.colors.text.secondary,
                style = ThemeAccessors.typography.body10
            )
            // The weighted spacer takes the remaining width, which pushes the check mark to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))

            if (language.isSelected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = "",
                    modifier = Modifier.width(12.dp),
                    colorFilter = tint(color = ThemeAccessors.colors.text.primary)
                )
            }
        }
    }
}

/**
 * menu items custom more screen
 */
@Composable
fun MenuItem(
    navBarItem: NavBarItem,
    telemetry: DataLayerTracker,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the whole row, padding included, is tappable.
    // heightIn keeps each row at least 48.dp tall.
    Row(
        modifier = Modifier
            .clickable {
                telemetry.trackEvent(
                    SectionUrlBuilder(AnalyticsScreen.MORE_MENU)
                        .buildRoute(extra = "", extra2 = ""),
                    EventBuilder(
                        AnalyticsScreen.MORE_MENU,
                        "cta",
                        when (navBarItem.pageConfig?.type) {
                            // For these link types the label is pageConfig.id, which can be null.
                            // For example, the notifications row built in showItemsMore is sent as
                            // "NOTIFICATIONS" and the privacy row as "privacy", whatever the
                            // localized title is. Any other type, including a null pageConfig,
                            // uses the title, or "n/a" when the title is empty.
                            LinkType.MY_PREDICTIONS, LinkType.NOTIFICATIONS, LinkType.PRIVACY_POLICY, LinkType.LIST ->
                                navBarItem.pageConfig?.id
                            else -> {
                                navBarItem.title.ifEmpty { "n/a" }
                            }
                        }
                    ).build()
                )
                onClick()
            }
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = AnnotatedString(navBarItem.title),
            modifier = Modifier,
            color = ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.body10b
        )

        // Only LinkType.LINK rows show the open-in-new icon. Every other type, including a missing
        // pageConfig, shows a chevron. In both cases a weighted spacer pushes the icon to the end.
        if (navBarItem.pageConfig?.type != LinkType.LINK) {
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = "",
                colorFilter = tint(color = ThemeAccessors.colors.text.secondary),
            )
        }else{
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_open_in_new),
                contentDescription = "",
                colorFilter = tint(color = ThemeAccessors.colors.text.secondary)
            )
        }


    }
}

/**
 * more screen custom items
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MoreScreen(
    viewModel: MoreViewModel = hiltViewModel(),
    telemetry: DataLayerTracker,
    scaffoldState: ScaffoldState,
    navController: NavController,
    loginManager: LoginManager,
    tryGetLoginUrl: () -> Unit
) {

    // The config is read from the session on each composition. It gates search, login, social
    // networks and notifications and supplies the brand logo.
    val config = viewModel.session.config

    val uriHandler = LocalUriHandler.current

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The sheet starts hidden. It is handed to show, and the only opener here is the language
    // selector's click.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Keyed on Unit, so the screen-view event is sent once when MoreScreen enters composition, not
    // on every recomposition.
    LaunchedEffect(
        key1 = Unit,
        block = {
            telemetry.trackEvent(
                SectionUrlBuilder(AnalyticsScreen.MORE_MENU)
                    .buildDefaultRoute(),
                null
            )
        }
    )

    show(
        viewModel = viewModel,
        navController = navController,
        bottomSheetState = sheetState,
    ) {

        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {

            // Left holds the error of clearing the credentials
            when (val clearCredentials = viewModel.clearCredentialsState.value.clearCredentials) {
                is Either.Right -> {}
                is Either.Left -> {
                    // The snackbar only shows a generic string resource; the Left value itself is
                    // not displayed.
                    ShowSnackbarMessage(
                        scaffoldState,
                        stringResource(id = R.string.error_empty_text)
                    )
                }
            }

            /**
             * ITEMS SECTION
             */
            val moreScreenConfig = config.moreScreenConfig
            // The list is rebuilt on every recomposition, so each entry reflects the current
            // config and session state.
            val menuEntries = ArrayList<MenuEntry>()
            if (moreScreenConfig.showSearchBar) {
                menuEntries.add(MenuEntry.Icon(R.drawable.ic_search, "Search", SearchNavigation(navController)))
            }
            // The profile entry needs both the showLogin flag and a loaded login manager. Without
            // either, no profile entry appears.
            if (moreScreenConfig.showLogin && loginManager.isLoaded) {
                // A non-empty access token selects the avatar entry. A null session, null token or
                // empty token selects the plain user icon. Both entries navigate to the profile.
                if (viewModel.session.sessionData?.accessToken?.isNotEmpty() == true) {
                    menuEntries.add(
                        MenuEntry.Custom(navController::navigateToProfile) {
                            // The avatar gets the first character of the user name (empty when
                            // there is no user or name), the avatar value, and the simple class
                            // name of the current login flow (empty if the class has none).
                            ProfileImageDrawer(viewModel.session.user?.name?.take(1).orEmpty(), viewModel.session.user?.avatar, loginManager.currentFlow()::class.simpleName.orEmpty())
                        }
                    )
                } else {
                    menuEntries.add(
                        MenuEntry.Icon(R.drawable.ic_user, "Profile", navController::navigateToProfile)
                    )
                }
            }
            ItemsSection("", false, menuEntries) {}
            Spacer(
                modifier = Modifier.padding(vertical = 27.dp)
            )

            /**
             * APP LOGO MAKER
             */
            ImageGifLoader(
                data = config.brandLogo.url,
                modifier = Modifier
                    .height(42.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
                placeholder =
                app.common.utils.getPlaceholderShieldByTheme()
            )
            Spacer(
                modifier = Modifier.padding(vertical = 27.dp)
            )

            /**
             * MORE MENU
             */
            showItemsMore(
                viewModel = viewModel,
                navController = navController,
                context = context,
                config = config,
                loginManager = loginManager,
                telemetry = telemetry,
                tryGetLoginUrl = tryGetLoginUrl
            )


            /**
             * SPECIFIC LOGIN CUSTOM
             */

            ShowSpecifisItemsByLoginType(
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager
            )

            /**
             * DIVIDER LINE
             */

            Divider(
                modifier = Modifier.padding(ThemeAccessors.spacings.large),
                color = ThemeAccessors.colors.divider,
                thickness = 1.dp,
                startIndent = 0.dp
            )


            /**
             *  SOCIAL NETWORKS SECTION
             */


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp)
                    .padding(bottom = 30.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // When showRRSS is off, a spacer with the same 0.85 weight and padding stands in
                // for the icons, so the language selector stays at the end. When it is on but the
                // result is Left or null, nothing else is weighted, so the selector takes all the
                // remaining width.
                if (config.moreScreenConfig.showRRSS) {
                    when (val socialNetworksResult = viewModel.uiState.value.socialNetworks) {
                        is Either.Right -> {
                            val socialNetworks = socialNetworksResult.value
                            if (socialNetworks != null) {
                                rememberLauncherForActivityResult(
                                    ActivityResultContracts.StartActivityForResult()
                                ) {}
                                LazyRow(
                                    modifier = Modifier
                                        .weight(0.85f)
                                        .padding(end = ThemeAccessors.spacings.medium),
                                ) {
                                    // One icon per network, in list order. Each icon's click runs
                                    // an OpenUriAction built for that network with the
                                    // navController and uriHandler.
                                    items(socialNetworks) { DrawSocialNetworkIcon(it, telemetry, OpenUriAction(it, navController, uriHandler)) }
                                }
                            }
                        }
                        is Either.Left -> {}
                    }
                } else {
                    Spacer(
                        modifier = Modifier
                            .weight(0.85f)
                            .padding(end = ThemeAccessors.spacings.medium)
                    )
                }

                // sheetState.show() is a suspend call, so it is launched in the screen's
                // remembered scope from the click handler.
                Row(
                    modifier = Modifier
                        .weight(0.15f)
                        .padding(end = ThemeAccessors.spacings.large)
                        .clickable { scope.launch { sheetState.show() } },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the default locale's language code uppercased with Locale.ROOT, for
                    // example "en" becomes "EN". Using ROOT keeps the casing free of the device
                    // locale's own case rules.
                    Text(
                        text = Locale.getDefault().language.uppercase(Locale.ROOT),
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.text10m
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = "",
                        colorFilter = tint(color = ThemeAccessors.colors.text.secondary)
                    )
                }
            }

            /**
             * SPONSORS SECTION
             */
            when (val sponsorsResult = viewModel.sponsorsState.value.sponsors) {
                is Either.Right -> {
                    // Sponsors are drawn only for a Right result; a Left leaves the section out.
                    // Clicks go through a UrlClickHandler built with the same navController and
                    // uriHandler.
                    SponsorsSection(
                        sponsors = sponsorsResult.value,
                        onClick = UrlClickHandler(
                            navController = navController,
                            uriHandler = uriHandler
                        )
                    )
                }
                is Either.Left -> {}
            }

            Spacer(
                modifier = Modifier.height(ThemeAccessors.spacings.large)
            )

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .heightIn(min= 32.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted spacer right-aligns the footer text.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = AnnotatedString("3.11.0"),
                    modifier = Modifier,
                    color = ThemeAccessors.colors.text.secondary,
                    style = ThemeAccessors.typography.body30
                )
            }
        }
    }
}

/**
 * Adds rows based on the setup steps of loginManager.loginFlow. Each consent step (CONSENTSDSP or
 * CONSENTSDRUID) adds a Consents row, and each legal-conditions step adds a Privacy policy row.
 * Steps of any other kind add nothing.
 */
@Composable
fun ShowSpecifisItemsByLoginType(
    navController: NavController,
    telemetry: DataLayerTracker,
    loginManager: LoginManager
) {
    // Rows follow the order of the steps. If a flow lists both the DSP and DRUID variant of the
    // same kind, that row appears twice.
    loginManager.loginFlow.getSetupSteps().forEach { loginType ->
        when (loginType) {
            // The consents row uses emptyPageConfig, so its telemetry label is its localized
            // title. Its click runs NavigateBackAction.
            LoginStep.CONSENTSDSP, LoginStep.CONSENTSDRUID -> {
                MenuItem(
                    navBarItem = NavBarItem(
                        stringResource(id = R.string.consents),
                        "ic_chevron_right",
                        emptyPageConfig(),
                        null
                    ),
                    telemetry = telemetry,
                    onClick = NavigateBackAction(navController = navController)
                )
            }
            LoginStep.LEGALCONDITIONSDRUID, LoginStep.LEGALCONDITIONSDSP -> {
                // The page config is given the id "privacy" and type PRIVACY_POLICY, so MenuItem
                // sends "privacy" as the event label and draws a chevron.
                MenuItem(
                    navBarItem = NavBarItem(
                        stringResource(id = R.string.privacy_policy),
                        "ic_chevron_right",
                        emptyPageConfig().copy(id = "privacy", type = LinkType.PRIVACY_POLICY),
                        null
                    ),
                    telemetry = telemetry,
                    onClick = navController::navigatePrivacyPolicy
                )
            }
            else -> {}
        }
    }
}

/**
 * Emits the login row, one row per viewModel.moreItems entry, and the notifications row, in that
 * order. It also holds the loading flag shared with the login row's click handler.
 */
@Composable
fun showItemsMore(
    viewModel: MoreViewModel,
    navController: NavController,
    context: Context,
    config: Config,
    loginManager: LoginManager,
    telemetry: DataLayerTracker,
    tryGetLoginUrl: () -> Unit
) {
    /**
     * LOGIN TEXT
     */

    val isLoading = remember {
        // The flag is remembered across recompositions and passed to DismissSheetClick. When it
        // becomes true, the effect at the end of this function runs.
        mutableStateOf(false)
    }

    // This is the exact opposite of the avatar case in MoreScreen. It shows when login is enabled,
    // the manager is loaded and there is no non-empty access token, so at most one of "Log in" and
    // the avatar appears.
    if (config.moreScreenConfig.showLogin && viewModel.session.sessionData?.accessToken?.isNotEmpty() != true
        && loginManager.isLoaded
    ) {
        MenuItem(
            navBarItem = NavBarItem(
                stringResource(id = R.string.log_in),
                "ic_chevron_right",
                emptyPageConfig(),
                null
            ),
            telemetry = telemetry,
            onClick = DismissSheetClick(
                loginManager,
                navController,
                tryGetLoginUrl,
                isLoading
            )
        )
    }

    // Each configured item becomes a row whose click runs NavigateToRoute for that item.
    viewModel.moreItems.forEach { menuItem ->
        MenuItem(
            navBarItem = menuItem,
            telemetry = telemetry,
            onClick = NavigateToRoute(
                controller = navController,
                menuItem
            )
        )
    }

    // The row shows if either notification flag is on. Its click runs NavigateToLogin.
    if (config.notificationEnabled || config.firebaseNotificationEnabled) {
        MenuItem(
            navBarItem = NavBarItem(
                stringResource(id = R.string.notifications),
                "ic_chevron_right",
                emptyPageConfig().copy(id = "NOTIFICATIONS", type = LinkType.NOTIFICATIONS),
                null
            ),
            telemetry = telemetry,
            onClick = NavigateToLogin(controller = navController)
        )
    }


    // The effect is keyed on Unit inside this if, so showMoreItemsJob runs once each time
    // isLoading turns true. If the flag goes false and then true again, the effect leaves and
    // re-enters composition and runs again.
    if (isLoading.value) {
        LaunchedEffect(Unit) { showMoreItemsJob(telemetry) }
    }

}
