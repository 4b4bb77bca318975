/*
 * Renders a generic content page whose layout and data come from GenericScreenViewModel.
 * renderGenericScreen decides whether to wrap the page in a bottom-sheet scaffold with a top bar,
 * and showContent draws the page itself. When the scaffold is used, showContent receives two
 * callbacks that store composables into remembered holders, so modules deep in the page can fill
 * the sheet and the top-bar actions. showContent reads uiState.pageInfo and applies branding
 * through AppTheme. It then shows grids, an empty message or an error view, and adds
 * access-control overlays for expiry, password and private pages.
 */
package app.ui.generic

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalDrawer
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import androidx.compose.ui.platform.LocalDensity
import app.common.toDate
import app.common.utils.resolveScreenName
import java.util.Calendar
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.common.utils.AvailabilityBanner
import app.navigation.ButtonColors2
import app.common.utils.BrandingHeader
import app.common.utils.PasswordDialog
import overrides.ThemeColors
import app.theme.AppTheme
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeMode
import components.LoadingIndicator
import topbar.TopBar
import messages.MessageText
import errors.ErrorView
import app.repositories.ErrorResult
import app.page.ContentVisibility
import app.page.ListType
import either.Either

/**
 * Entry composable. It is the only place that creates the sheet scaffold state and the slot
 * holders that showContent's modules write into.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderGenericScreen(
    telemetry: DataLayerTracker,
    navController: NavController,
    genericScreenViewModel: GenericScreenViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    loginManager: LoginManager,
    onLoginClick: () -> Unit,
    startService: () -> Unit
) {
    // The loading indicator appears only on the first load: once pageLoaded is set, later
    // refreshes rely on the pull-refresh indicator. It is not in an else branch, so the page below
    // is still composed while it shows.
    val showLoading =
        genericScreenViewModel.uiState.value.loading && !genericScreenViewModel.pageLoaded
    if (showLoading) {
        LoadingIndicator()
    }

    val density = LocalDensity.current
    // Keyed on the snackbar host so the sheet scaffold shares the outer scaffold's snackbars, and
    // is rebuilt if that host changes. BottomSheetState needs the current density. It starts
    // collapsed.
    val sheetState = remember(scaffoldState.snackbarHostState) {
        BottomSheetScaffoldState(
            BottomSheetState(BottomSheetValue.Collapsed, density),
            scaffoldState.snackbarHostState
        )
    }
    // Mutable holders for composables supplied later by modules. They start as no-ops. Because
    // they are state, assigning a new composable recomposes the sheet content or the top-bar
    // actions that invoke them.
    val emptyTabBar = remember { mutableStateOf<@Composable () -> Unit>({}) }
    val emptyTabBar2 = remember { mutableStateOf<@Composable () -> Unit>({}) }

    // Only this branch passes the slot setters and sheetState down. In the else branch,
    // showContent's defaults apply: no-op setters and a null sheetState, so modules have nowhere
    // to place sheet or top-bar content.
    if (genericScreenViewModel.showTabBar) {
        ModalDrawer(
            drawerContent = {},
            content = {}
        )

        // A peek height of 0 dp keeps the sheet fully hidden while collapsed. The top-bar title
        // reads passwordInput, which showContent sets during composition to the page name or to an
        // empty string.
        BottomSheetScaffold(
            sheetContent = {
                emptyTabBar.value()
                Box(
                    Modifier
                        .fillMaxWidth(1f)
                        .background(Theme.colors.background)
                )
            },
            scaffoldState = sheetState,
            topBar = {
                TopBar(
                    title = genericScreenViewModel.passwordInput.value,
                    actions = { emptyTabBar2.value() },
                    onBack = { navController.popBackStack() }
                )
            },
            snackbarHost = { SnackbarHost(it) },
            sheetPeekHeight = 0.dp,
            backgroundColor = Theme.colors.background,
            content = {
                showContent(
                    telemetry,
                    navController,
                    genericScreenViewModel,
                    scaffoldState,
                    loginManager,
                    onLoginClick,
                    startService,
                    remember { { content: @Composable () -> Unit -> emptyTabBar.value = content } },
                    remember { { content: @Composable () -> Unit -> emptyTabBar2.value = content } },
                    sheetState
                )
            }
        )

    } else {
        // Without the tab bar, the page is drawn directly with no scaffold, top bar or sheet.
        showContent(
            telemetry,
            navController,
            genericScreenViewModel,
            scaffoldState,
            loginManager,
            onLoginClick,
            startService,
        )
    }
}

/**
 * Draws the page for the current uiState.pageInfo. A Right holding a page gives themed content, a
 * Right holding null draws nothing, and a Left gives an error view whose retry reloads the page.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showContent(
    telemetry: DataLayerTracker,
    navController: NavController,
    genericScreenViewModel: GenericScreenViewModel,
    scaffoldState: ScaffoldState,
    loginManager: LoginManager,
    onLoginClick: () -> Unit,
    startService: () -> Unit,
    TabFarterB: (@Composable () -> Unit) -> Unit = {},
    BottomPlayerBar2: (@Composable () -> Unit) -> Unit = {},
    sheetState: BottomSheetScaffoldState? = null
){
    // Per-module boolean flags keyed by module id. A state map is used so that a toggle from
    // onLinkClick recomposes the module that reads it. It is remembered, so flags survive
    // recomposition but not removal of this composable.
    val moduleStateStore: MutableMap<String, Boolean> = remember { mutableStateMapOf() }

    when (val page = genericScreenViewModel.uiState.value.pageInfo) {
        is Either.Right -> {
            val pageInfo = page.value
            // A null page ends composition here, leaving the title value untouched and drawing
            // nothing.
            if (pageInfo == null)
                return
            // The title is written on every composition, so the top bar follows hideTitle or name
            // changes in the page info.
            if (pageInfo.hideTitle)
                genericScreenViewModel.passwordInput.value = ""
            else
                genericScreenViewModel.passwordInput.value = pageInfo.name
            // The elvis binds only to the else branch. When the page is not visible and branding
            // or its theme is null, LIGHT is used. When the page is visible, the session theme is
            // passed as is. For example, a page that is not visible with null branding gets LIGHT
            // and null primary through neutral colours.
            val themeMode = if (genericScreenViewModel.getPageVisible()) genericScreenViewModel.session.config.theme else genericScreenViewModel.branding?.theme ?: ThemeMode.LIGHT
            val primary = if (genericScreenViewModel.getPageVisible()) genericScreenViewModel.session.config.brandPrimary else genericScreenViewModel.branding?.primary
            val secondary = if (genericScreenViewModel.getPageVisible()) genericScreenViewModel.session.config.brandSecondary else genericScreenViewModel.branding?.secondary
            val tertiary = if (genericScreenViewModel.getPageVisible()) genericScreenViewModel.session.config.brandTertiary else genericScreenViewModel.branding?.tertiary
            val neutral = if (genericScreenViewModel.getPageVisible()) genericScreenViewModel.session.config.brandNeutral else genericScreenViewModel.branding?.neutral
            // Corners and shadows always come from the session config, whatever getPageVisible
            // returns.
            val corners = genericScreenViewModel.session.config.brandCorners
            val shadows = genericScreenViewModel.session.config.brandShadows
            // When the session has no colour set, a ThemeColors with four nulls is passed instead.
            AppTheme(
                theme = themeMode,
                primaryBranding = primary,
                secondaryBranding = secondary,
                tertiaryBranding = tertiary,
                neutralBranding = neutral,
                cornersBranding = corners,
                shadowsBranding = shadows,
                colorsBranding = genericScreenViewModel.session.config.color ?: ThemeColors(null, null, null, null)
            ) {

                // The refresh indicator tracks uiState loading, and a pull gesture runs
                // ViewModelRefreshAction.
                val pullRefreshState = rememberPullRefreshState(genericScreenViewModel.uiState.value.loading,
                    ViewModelRefreshAction(genericScreenViewModel)
                )
                Box(
                    modifier = Modifier
                        .pullRefresh(pullRefreshState)
                ) {
                    // Three exclusive outcomes follow. The loading flag gives an ErrorView with
                    // refresh, isEmpty gives the no-results text, and otherwise the scrolling grid
                    // column is drawn.
                    if (genericScreenViewModel.loading.value){
                        ErrorView(onRefresh = 
                            ViewModelRefreshAction(genericScreenViewModel)
                        )
                    } else if (genericScreenViewModel.isEmpty.value) {
                        MessageText(stringResource(R.string.no_results_available))
                    } else {
                        // The 38 dp bottom padding sits after the scroll modifier, so it is
                        // applied outside the scrolling content.
                        Column(
                            modifier = Modifier
                                .background(Theme.colors.background)
                                .verticalScroll(rememberScrollState())
                                .padding(bottom = 38.dp),
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Only the first grid is checked for modules. A page whose first grid
                            // is empty goes to the error branch even if later grids have modules.
                            if (pageInfo.grids.isNotEmpty() && pageInfo.grids.first().modules.isNotEmpty()) {
                                // Keyed on Unit, so page telemetry is sent once while this branch
                                // stays in composition, not on each recomposition.
                                LaunchedEffect(Unit) {
                                    GenericPageTelemetryEffect(genericScreenViewModel, telemetry, pageInfo)
                                        .track()
                                }

                                // Each grid gets its own column. Its background is parsed from the
                                // hex style, and Transparent is used when hexToColor gives null.
                                for (module in pageInfo.grids) {
                                    Column(
                                        modifier = Modifier
                                            .background(
                                                ButtonColors2.hexToColor(module.config.styles.backgroundColor)
                                                    ?: Color.Transparent
                                            ),
                                        verticalArrangement = Arrangement.Top
                                    ) {
                                        for (listModule in module.modules) {
                                            // WIDGET_CTA modules are seeded with false only when
                                            // no entry exists, so a toggled value is not reset on
                                            // recomposition.
                                            if (listModule.moduleType == ListType.WIDGET_CTA && moduleStateStore[listModule.id] == null)
                                                moduleStateStore[listModule.id] = false

                                            // Modules without an entry read false. onLinkClick
                                            // flips the entry for the id it is given. For example,
                                            // a missing entry reads as false and becomes true, and
                                            // true becomes false. The slot lambdas are
                                            // re-remembered when the setter callbacks change.
                                            ShowModule(
                                                telemetry,
                                                resolveScreenName(pageInfo),
                                                genericScreenViewModel.session.config,
                                                pageInfo.metadataCollections,
                                                navController,
                                                loginManager,
                                                listModule,
                                                genericScreenViewModel.pageLoaded,
                                                listModule.preset,
                                                pageInfo,
                                                scaffoldState,
                                                startService,
                                                moduleStateStore[listModule.id] ?: false,
                                                isErrorOrEmptyModule = ModuleStateStore(genericScreenViewModel, listModule),
                                                onLinkClick = remember {
                                                    { id: String -> moduleStateStore[id] = !(moduleStateStore[id] ?: false) }
                                                },
                                                topContent = remember(TabFarterB) {
                                                    { content: @Composable () -> Unit -> TabFarterB(content) }
                                                },
                                                bottomContent = remember(BottomPlayerBar2) {
                                                    { content: @Composable () -> Unit -> BottomPlayerBar2(content) }
                                                },
                                                bottomSheetState = sheetState,
                                                onLoginClick = onLoginClick,
                                                gridConfig = module.config
                                            )
                                        }
                                    }
                                }
                                // Re-runs showGrids each time the number of module states changes,
                                // including on first entry.
                                LaunchedEffect(genericScreenViewModel.moduleStates.size) {
                                    genericScreenViewModel.showGrids(pageInfo)
                                }
                            } else {
                                // No retry once the access date has passed and the page is not enabled
                                val retryDisabled = pageInfo.accessControl.expirationDate.length > 0 &&
                                    pageInfo.accessControl.expirationDate.toDate()!! <= Calendar.getInstance().time &&
                                    !pageInfo.accessControl.activeAfterExpired

                                // The retry action is withheld, with null passed for onRefresh,
                                // when retryDisabled holds. For example, an expiration date in the
                                // past with activeAfterExpired false shows the error without a
                                // refresh option.
                                ErrorView(
                                    ErrorResult.MessageAndCodeError("module list empty", 0),
                                    onRefresh = if (retryDisabled) null else {
                                        ViewModelRefreshAction(genericScreenViewModel)
                                    }
                                )
                            }
                        }

                        // The banner condition matches retryDisabled except that
                        // activeAfterExpired must be true. An expired page that stays active shows
                        // availability info instead of losing retry.
                        val accessInfo = pageInfo.accessControl
                        if (accessInfo.expirationDate.length > 0 &&
                            accessInfo.expirationDate.toDate()!! <= Calendar.getInstance().time &&
                            accessInfo.activeAfterExpired
                        ) {
                            AvailabilityBanner(accessInfo)
                        }

                        // Password entry only applies before the access date is reached
                        if (accessInfo.expirationDate.isEmpty() ||
                            accessInfo.expirationDate.toDate()!! > Calendar.getInstance().time
                        ) {
                            // The typed password is held here and handed to both PasswordDialog
                            // and SubmitPasswordAction, so the submit action sees the current
                            // value.
                            val password = remember { mutableStateOf("") }
                            // The dialog needs both the isHiddenPageLoading flag and PASSWORD
                            // status. hiddenPageError is passed so the dialog can show the last
                            // failure.
                            if (genericScreenViewModel.isHiddenPageLoading.value &&
                                accessInfo.status == ContentVisibility.PASSWORD
                            ) {
                                PasswordDialog(
                                    pageInfo.accessControl,
                                    password,
                                    genericScreenViewModel.hiddenPageError.value,
                                    onSubmit = SubmitPasswordAction(genericScreenViewModel, password)
                                )
                            }
                        }

                        // For private pages, the login header appears when there is no session
                        // data, no token or an empty token, since the comparison with true treats
                        // null as false.
                        if (pageInfo.accessControl.status == ContentVisibility.PRIVATE) {
                            if (genericScreenViewModel.session.sessionData?.accessToken?.isNotEmpty() != true) {
                                BrandingHeader(genericScreenViewModel.session.config, onLoginClick, telemetry)
                            }
                        }
                    }
                }
            }
        }
        is Either.Left -> {
            // The Left value is the error to display. Its retry runs LoadPageAction, not the
            // refresh action used elsewhere.
            ErrorView(page.value, onRefresh = LoadPageAction(genericScreenViewModel))
        }
    }
}
