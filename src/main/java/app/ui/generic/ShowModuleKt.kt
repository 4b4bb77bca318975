/*
 * Draws one page module in Compose by choosing, from its list type, which widget, list or screen
 * to show, and wraps most choices in a colour provider fed with Theme.colorsOverrides. Click
 * callbacks built here turn taps into navigation through the optional NavController: pages, web
 * views, external URIs or media detail screens. When the controller is null, each of those
 * navigation calls does nothing. Empty or failed results go back to the caller through
 * isErrorOrEmptyModule, either from the child screens or directly when a needed value such as a
 * stadium or match id is missing. Some branches also log a screen route to the tracker when they
 * enter composition.
 */
package app.ui.generic

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.allnews.AllNewsScreen
import app.audio.WidgetAudio
import app.audio.WidgetCta
import app.audio.WidgetGam
import app.audio.WidgetImage
import app.audio.WidgetSignIn
import app.audio.WidgetSubtitle
import app.audio.WidgetText
import app.audio.WidgetTitle
import app.audio.WidgetVideo
import app.authentication.login.LoginManager
import app.banner.BannerScreen
import app.calendar.paged.showCalendar
import app.common.utils.contrastingTextColor
import app.config3.Config
import app.gallery.RelatedGalleriesHorizontalSlider
import app.mapping.findByAliases
import app.navigation.handleButtonAction
import app.navigation.navigateToGallery
import app.navigation.navigateToNews
import app.navigation.navigateToPage
import app.navigation.navigateToVideo
import app.media.MediaType
import app.navigation.navigateToWebView
import app.navigation.openUri
import app.navigation5.NavigationModule
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ListType
import app.page.MetadataCollection
import app.page.Module
import app.page.PageConfig
import app.page.Preset
import app.stadium.Stadium
import app.stats.StatsModule
import app.theme.hero.MakerHeroColor
import app.ticketsale.buttons.TicketingScreen
import app.video.allvideos.AllVideosScreen
import allplayers.AllPlayersScreen
import app.ui.competitionplayers.CompetitionPlayersScreen
import app.ui.competitionplayers.CompetitionPlayersViewModel
import ha.TopBarActions
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.ListItem
import app.ui.stadium.showStadiumBody
import app.ui.stadium.showStadiumHeader
import app.slider.WidgetSlider
import news.NewsVariant
import news.colors.ProvideNewsColor
import news.latest.LatestNews
import colors.match.MatchColorsLocal
import colors.player.PlayerColorKey
import theme.clubs.ProvideClubColors
import theme.colors.digitalmagazine.MakerDigitalMagazineColor
import app.theme.colors.PageColors
import app.theme.colors.ArticleColors
import app.theme.colors.SportColors
import app.theme.colors.CompetitionColors
import app.theme.colors.GalleryColors
import app.theme.colors.StoreColors
import app.ui.clubs.ClubsList
import app.ui.clubs.CarouselClubs
import app.ui.fans.FanDirectory
import app.ui.magazine.MagazineList
import app.ui.magazine.drawer.MagazineDrawer
import app.ui.latest.LatestVideoModule
import app.ui.latest.LatestGalleryModule
import app.ui.top10.Top10Module
import app.ui.players.PlayersModule
import app.ui.games.GamesModule
import app.ui.gameweek.CurrentGameweekMatches
import app.ui.nextevents.NextEvents
import app.shop.showShopScreen
import faqs.FaqScreen
import app.predictions.Predictions
import app.predictions.MyPredictions
import matchheader.MatchHeaderScreen
import matchheader.MatchContentScreen
import hero.ui.Hero
import app.dalnoto.DalnoTo
import app.calendar.matches.CompetitionMatches
import relatednews.RelatedNewsHorizontalSlider
import relatedvideos.ui.RelatedVideosHorizontalSlider
import app.velrarex.VelraRexScreen
import modules.ModuleStatus
import com.weldaria.styles.ui.theme.Theme
import links.LinkTarget
import games.GameEvent
import classification.colors.MakerClassificationColors
import ui.classification.ClassificationScreen
import app.classification.competition.ClassificationCompetitionScreen
import app.config.AnalyticsScreen
import app.forms.FormScreen
import app.navigation.navigateToPredictions
import tifo.TifoModule
import colors.player.MakerListPlayerColor

/**
 * ShowModule is one when over module.moduleType, and each branch emits at most one child. All
 * branches share the handlers built at the top. Those handlers are plain vals, not remembered, so
 * they are rebuilt on every recomposition. A type with no branch falls to else and draws nothing.
 * It also reports no status.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowModule(
    telemetry: DataLayerTracker,
    pageName: String? = null,
    config: Config? = null,
    metaDataCollections: List<MetadataCollection>,
    navController: NavController? = null,
    loginManager: LoginManager,
    module: Module,
    isEnabled: Boolean,
    preset: Preset,
    pageConfig: PageConfig,
    scaffoldState: ScaffoldState,
    onAction: (() -> Unit)? = null,
    autoPlay: Boolean? = null,
    matchId: String? = null,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onLinkClick: ((String) -> Unit)? = null,
    onItemsChanged: (List<ListItem>) -> Unit = {},
    topContent: (@Composable () -> Unit) -> Unit = {},
    bottomContent: (@Composable () -> Unit) -> Unit = {},
    bottomSheetState: BottomSheetScaffoldState? = null,
    onLoginClick: () -> Unit,
    stadium: Stadium? = null,
    gridConfig: GridConfig
) {

    // The handler and context are read here during composition because the click lambdas below run
    // outside it, where CompositionLocals cannot be read. openUri receives uriHandler, and the
    // venue document links use context to start an activity.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // Builds five handlers that behave the same way, so whichever index a ticket screen uses, a
    // GameEvent's target opens the same way. This one list is shared by the calendar, hero, games
    // and ticketing branches.
    val onTicketClickHandlers: List<(GameEvent, LinkTarget) -> Unit> = List(5) {
        { ticketButton, urlType ->
            val url = ticketButton.target
            // LinkTarget.SELF loads the target in the in-app web view with an empty title. Any
            // other target, including one a screen passes by mistake, goes to openUri with the
            // captured uriHandler.
            if (urlType == LinkTarget.SELF) {
                navController?.navigateToWebView(url, "", false)
            } else {
                navController?.openUri(uriHandler, url)
            }
        }
    }
    // Every header or "see all" button in the branches below goes through handleButtonAction. A
    // new ButtonAction kind is therefore resolved there, not here. Without a NavController the tap
    // is dropped.
    val onButtonClick: (ButtonAction) -> Unit = { action ->
        navController?.let { handleButtonAction(it, action) }
    }

    // Reads the button from the module's empty state at tap time, not at composition, so the
    // current state of module.state is used. A missing state, empty state or button makes the tap
    // a no-op.
    val onEmptyButtonClick: () -> Unit = {
        val button = module.state?.empty?.button
        if (button != null) {
            // A non-empty page id takes priority over the URL. For example, a button with page
            // "home" and a URL opens the page "home", and its URL is ignored. The URL is used only
            // when page is the empty string.
            if (button.page.isNotEmpty()) {
                navController?.navigateToPage(button.page)
            } else {
                navController?.openUri(uriHandler, button.url)
            }
        }
    }
    // Each branch forwards isErrorOrEmptyModule where its child takes it, so the caller learns of
    // an empty or failed module from the same callback whatever the type.
    when (module.moduleType) {
        ListType.WIDGET_TITLE -> {
            // Title, subtitle and text widgets take their text colour from
            // contrastingTextColor(gridConfig), so a change to the grid config changes their text
            // colour too. The image widget is not given that colour.
            WidgetTitle.renderWidget(module, isErrorOrEmptyModule,contrastingTextColor(gridConfig))
        }

        ListType.WIDGET_SUBTITLE -> {
            WidgetSubtitle.renderWidget(module, isErrorOrEmptyModule,contrastingTextColor(gridConfig))
        }

        ListType.WIDGET_TEXT -> {
            WidgetText.renderWidget(module, isErrorOrEmptyModule,contrastingTextColor(gridConfig))
        }

        ListType.WIDGET_IMAGE -> {
            WidgetImage.renderWidget(module, isErrorOrEmptyModule)
        }

        ListType.WIDGET_VIDEO -> {
            // The video widget draws inside PageColors, and its navigation is delegated to
            // WidgetVideoNavigator, which receives the possibly null controller.
            PageColors.Provide(Theme.colorsOverrides, content = {
                WidgetVideo(module, isErrorOrEmptyModule, WidgetVideoNavigator(navController))
            })

        }

        ListType.WIDGET_CTA -> {
            // Missing optional inputs are replaced before the call: pageName becomes "n/a",
            // autoPlay becomes false, and a null onLinkClick becomes an empty lambda. The widget
            // therefore always receives non-null values.
            WidgetCta.renderWidget(
                telemetry= telemetry,
                pageName = pageName ?: "n/a",
                module = module,
                onAction = onAction,
                autoPlay = autoPlay ?: false,
                isErrorOrEmpty = isErrorOrEmptyModule,
                onLinkClick = onLinkClick ?: {},
                onClick = { url, willNav ->
                    if (willNav) {
                        // When the widget reports that the URL navigates in-app, the URL is
                        // wrapped as a PageDestination with 0 as its second argument and resolved
                        // by handleButtonAction.
                        navController?.let { handleButtonAction(it, ButtonAction.PageDestination(url, 0)) }
                    } else {
                        // Otherwise the module's own button target decides between web view and
                        // external opening, not the clicked URL. Every non-navigating URL from one
                        // CTA module therefore opens the same way.
                        if (module.info.button.target == LinkTarget.SELF) {
                            navController?.navigateToWebView(url, "", false)
                        } else {
                            navController?.openUri(uriHandler, url)
                        }
                    }
                },
                scaffoldState = scaffoldState
            )
        }

        ListType.WIDGET_SLIDER -> {
            // Gallery, news and video items open their detail screens by id. News taps carry
            // module.variantKey so the news screen receives this module's variant.
            WidgetSlider.renderWidget(
                telemetry = telemetry,
                pageName = pageName ?: "n/a",
                module = module,
                gridConfig = gridConfig,
                isErrorOrEmpty = isErrorOrEmptyModule,
                onGalleryClick = {
                    navController?.navigateToGallery(it.id)
                },
                onNewsClick = {
                    navController?.navigateToNews(it.id, module.variantKey)
                },
                onVideoClick = {
                    navController?.navigateToVideo(it.id)
                },
                onCustomCollectionClick = {
                    if (it.type == "page") onButtonClick(ButtonAction.PageDestination(it.id)) else navController?.navigateToWebView(it.url, "", false)
                },
                onButtonClick = onButtonClick
            )
        }

        ListType.WIDGET_SIGN_IN -> {
            // The sign-in widget is shown only while the login is unverified and the config asks
            // to show login. A null config or a null or false showLogin makes the comparison with
            // true fail, so the widget is hidden.
            if (!loginManager.isLogInVerified && config?.moreScreenConfig?.showLogin == true){
                WidgetSignIn.renderWidget(
                    module = module,
                    onLoginClick = onLoginClick,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    telemetry = telemetry
                )
            }
            else{
                // The hidden case is reported as empty instead of drawing nothing silently, so the
                // caller can treat the slot like any other empty module.
                isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
            }
        }

        ListType.WIDGET_GAM -> {
            // Renders only when an ad app id is configured
            if ("ADMOB_APP_ID_PLACEHOLDER".isNotEmpty()) {
                WidgetGam.renderWidget(module, isErrorOrEmptyModule)
            } else {
                isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
            }
        }

        ListType.WIDGET_AUDIO -> {
            // The audio widget receives only the module and no status callback, so this branch
            // itself never reports empty or error.
            WidgetAudio.renderWidget(module)
        }

        ListType.LIST_NEWS -> {
            // The news list receives isEnabled under the name isDrawerOpen. Its taps go through
            // NewsNavigator, which is given the module as well as the controller.
            ProvideNewsColor(Theme.colorsOverrides, content = {
                AllNewsScreen(telemetry,
                    module,
                    preset = preset,
                    isDrawerOpen = isEnabled,
                    metadataCollection = metaDataCollections,
                    onClick = NewsNavigator(navController, module)
                )
            })

        }

        ListType.LIST_GALLERY -> {
            ArticleColors.Provide(Theme.colorsOverrides) {
                // Gallery lists are drawn by VelraRexScreen under the article colours, and its
                // item taps are resolved by NavigationTargetAction.
                VelraRexScreen(
                    isEnabled = isEnabled,
                    telemetry = telemetry,
                    module = module,
                    preset = preset,
                    metaDataCollections = metaDataCollections,
                    itemClickHandler = NavigationTargetAction(navController)
                )
            }
        }

        ListType.LIST_VIDEO -> {
            // For the video list, isEnabled controls showHeader, and the trailing lambda opens the
            // tapped video's detail screen by id.
            AllVideosScreen(telemetry, module, preset, showHeader = isEnabled, metadataCollection = metaDataCollections){
                navController?.navigateToVideo(it.id)
            }
        }

        // Players and stats
        ListType.LIST_PLAYER -> {
            // LaunchedEffect keyed on Unit runs once when this branch enters composition, and
            // again only after it leaves and comes back. Recompositions therefore do not log the
            // players route twice. The route is built with two empty strings.
            LaunchedEffect(Unit) {
                telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.PLAYERS).buildRoute("", ""), null)
            }
            MakerListPlayerColor(Theme.colorsOverrides) {
                // Empty-state taps use the shared onEmptyButtonClick. Player taps use
                // TeamPlayerNavigator, which receives the module and its metadata collections.
                AllPlayersScreen(
                    isEnabled = isEnabled,
                    module = module,
                    pageConfig = pageConfig,
                    metaDataCollections = metaDataCollections,
                    itemClickHandler = TeamPlayerNavigator(navController,module,metaDataCollections),
                    onEmptyAction = onEmptyButtonClick,
                )
            }
        }

        ListType.LIST_CALENDAR -> {
            // Logs the matches route once per entry into composition, in the same way as the
            // players branch.
            LaunchedEffect(Unit) {
                telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.MATCHES).buildRoute("", ""), null)
            }
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // Match taps, venue icon taps and ticket buttons are routed to three different
                // handlers. The ticket handlers are the shared list built at the top.
                showCalendar(
                    isEnabled = isEnabled,
                    module = module,
                    metaDataCollections = metaDataCollections,
                    itemClickHandler = FirstTeamMatchNavigator(metaDataCollections,navController),
                    onEmptyAction = onEmptyButtonClick,
                    cardIconClickHandler = VenueNavigator(navController),
                    onTicketClickHandlers = onTicketClickHandlers,
                )
            }
        }

        ListType.LIST_FAN_DIRECTORY -> {
            // Logs the fans route once per entry into composition. Player taps in the fan
            // directory use PlayerNavigator.
            LaunchedEffect(Unit) {
                telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.FANS).buildRoute("", ""), null)
            }
            SportColors.Provide(Theme.colorsOverrides) {
                FanDirectory(
                    module = module,
                    playerClickHandler = PlayerNavigator(navController)
                )
            }
        }

        // Club modules
        ListType.LIST_CLUBS -> {
            // Logs the club route once per entry into composition before the clubs list is shown.
            LaunchedEffect(Unit) {
                telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.CLUB).buildRoute("", ""), null)
            }
            ProvideClubColors(Theme.colorsOverrides) {
                // Club taps go through TeamIdNavigator, which receives the metadata collections
                // and the controller.
                ClubsList(
                    isEnabled = isEnabled,
                    module = module,
                    metaDataCollections = metaDataCollections,
                    onEmptyAction = onEmptyButtonClick,
                    itemClickHandler = TeamIdNavigator(metaDataCollections,navController)
                )
            }
        }

        // Football modules
        ListType.LIST_COMPETITION_MATCH -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // Uses the same match navigator as the calendar, but has no venue or ticket
                // handlers.
                CompetitionMatches(
                    isEnabled = isEnabled,
                    module = module,
                    metaDataCollections = metaDataCollections,
                    itemClickHandler = FirstTeamMatchNavigator(metaDataCollections,navController),
                    onEmptyAction = onEmptyButtonClick
                )
            }
        }

        ListType.LIST_MAGAZINE -> {
            MakerDigitalMagazineColor(Theme.colorsOverrides) {
                // The magazine list takes its player taps from PlayerNavigatorNullable and
                // receives the telemetry directly.
                MagazineList(
                    module = module,
                    telemetry = telemetry,
                    playerClickHandler = PlayerNavigatorNullable(navController)
                )
            }
        }

        ListType.LIST_COMPETITION_PLAYERS ->{
            MakerListPlayerColor(Theme.colorsOverrides) {
                // The page has no slot under its top bar: the list's search bar is drawn above it.
                // topContent fills the page's bottom sheet, bottomContent its top bar's actions.
                val searchBar = remember { mutableStateOf<@Composable () -> Unit>({}) }
                // The key includes module.id, so two competition-player modules on one page get
                // separate ViewModels instead of sharing the one stored under the default key.
                val viewModel = hiltViewModel<CompetitionPlayersViewModel>(key = "competition-players-${module.id}")
                // Assigned on every composition, before the screen reads it. It comes from the
                // first metadata collection, and an empty list gives the empty string. The same
                // value is also passed as competitionId below.
                viewModel.competitionId = metaDataCollections.getOrNull(0)?.targetEntityId ?: ""
                Column {
                // At first it calls the empty lambda. Once the screen hands over its bar through
                // topBarExtraContent, the state write triggers a recomposition and the new content
                // is drawn in this slot.
                searchBar.value()
                CompetitionPlayersScreen(
                    viewModel = viewModel,
                    preset = pageConfig.filters,
                    source = metaDataCollections.getOrNull(0)?.source ?:"",
                    competitionId = metaDataCollections.getOrNull(0)?.targetEntityId ?:"",
                    emptyState = module.state?.empty,
                    onEmptyStateClick = onEmptyButtonClick,
                    onClick = PlayerSourceNavigator(navController,module,metaDataCollections),
                    topBarActions = { actions -> bottomContent { TopBarActions(actions) } },
                    bottomSheetContent = topContent,
                    topBarExtraContent = { searchBar.value = it },
                    bottomSheetState = bottomSheetState,
                    module = module
                )
                }
            }

        }

        ListType.MODULE_LATEST_VIDEO -> {
            // Latest videos receive the shared header and empty-state handlers. Item taps open the
            // video detail screen by id.
            LatestVideoModule(
                isEnabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                onButtonClickHandler = onButtonClick, onEmptyButtonClick = onEmptyButtonClick,
                onItemClick = {
                    navController?.navigateToVideo(it.id)
                }
            )
        }

        ListType.MODULE_LATEST_GALLERY -> {
            // Gallery cards use the article colours, with the text colour derived from gridConfig.
            ArticleColors.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                LatestGalleryModule(
                    isEnabled = isEnabled, module = module,gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, onItemClick = {navController?.navigateToGallery(it.id)},
                    onEmptyButtonClick = onEmptyButtonClick
                )
            }
        }

        ListType.MODULE_LATEST_NEWS -> {
            // The override colour is applied only when findByAliases maps module.variantKey to
            // NewsVariant.B. For any other variant, or an unknown key, useColorOverride is false.
            ProvideNewsColor(
                Theme.colorsOverrides,
                color = contrastingTextColor(gridConfig),
                useColorOverride = findByAliases(module.variantKey) == NewsVariant.B,
                content = {
                    LatestNews(
                        isEnabled = isEnabled, gridConfig = gridConfig,
                        module = module, isErrorOrEmpty = isErrorOrEmptyModule,
                        onButtonClickHandler = onButtonClick, onItemClick = NavigateToNewsLambda(
                            navController, module
                        ), onEmptyButtonClick = onEmptyButtonClick
                    )
                }
            )
        }

        ListType.MODULE_HERO -> {
            MakerHeroColor(Theme.colorsOverrides) {
                // The hero receives isEnabled as isVisible. It gets a separate handler for each
                // content kind, plus the shared ticket handlers.
                Hero(
                    isVisible = isEnabled, module = module, isErrorOrEmptyModule = isErrorOrEmptyModule,
                    onGalleryClick = OpenPageFromItemLambda(navController),
                    onNewsClick = OpenNewsLambda(navController, module),
                    onVideoClick = OpenLinkLambda(navController),
                    onCTAClick = HandleCtaLambda(navController, uriHandler),
                    onMatchClick = MatchClickHandler(navController),
                    onStadiumClick = VenueClickHandler(navController),
                    onTicketButtonClicks = onTicketClickHandlers
                )
            }
        }

        // Football modules
        ListType.MODULE_TOP10_CLUB -> {
            // The two top-10 branches differ only in isClub: true here for the club ranking.
            Top10Module(
                module = module, isErrorOrEmpty = isErrorOrEmptyModule, onButtonClickHandler = onButtonClick, isClub = true
            )
        }

        ListType.MODULE_TOP10_COMPETITION -> {
            // Here isClub is false, for the competition ranking.
            Top10Module(
                module = module, isErrorOrEmpty = isErrorOrEmptyModule, onButtonClickHandler = onButtonClick, isClub = false
            )
        }

        ListType.MODULE_STORE -> {
            StoreColors.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                // The store uses the store colours, with the grid-derived text colour. Product
                // taps go to ItemClickHandler as itemClickHandler2.
                showShopScreen(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, itemClickHandler2 = ItemClickHandler(
                        navController
                    ), onEmptyButtonClick = onEmptyButtonClick
                )
            }
        }

        ListType.MODULE_CLASSIFICATION -> {
            MakerClassificationColors(Theme.colorsOverrides) {
                // The classification screen receives isEnabled as isOpen. Team row taps go through
                // TeamNavigator2 with the module.
                ClassificationScreen(
                    isOpen = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmptyModule = isErrorOrEmptyModule,
                    onHeaderButtonClick = onButtonClick, onClickTeamStatSingle = TeamNavigator2(
                        navController, module
                    )
                )
            }
        }

        ListType.MODULE_CLASSIFICATION_COMPETITION -> {
            MakerClassificationColors(Theme.colorsOverrides) {
                // Same colour provider as the classification branch above. This one adds an
                // empty-state action and routes team taps through TeamSourceNavigator.
                ClassificationCompetitionScreen(
                    isEnabled = isEnabled,
                    gridConfig = gridConfig,
                    module = module,
                    isErrorOrEmptyModule = isErrorOrEmptyModule,
                    onHeaderButtonClick = onButtonClick,
                    onEmptyStateClick = onEmptyButtonClick,
                    onClickTeamStatSingle = TeamSourceNavigator(navController, module)
                )
            }
        }

        ListType.MODULE_PLAYERS -> {
            PlayerColorKey.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                // isErrorOrEmptyModule is passed positionally as the third argument, between
                // module and the named cardClickHandler.
                PlayersModule(
                    isEnabled = isEnabled, module = module, isErrorOrEmptyModule,
                    cardClickHandler = CompetitionNavigator(navController, module), onButtonClick = onButtonClick,
                    onEmptyButtonClick = onEmptyButtonClick, gridConfig = gridConfig
                )
            }
        }

        ListType.MODULE_GAMES -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // Game card taps and venue-location taps use two different handlers. Ticket
                // buttons share the list from the top.
                GamesModule(
                    isEnabled = isEnabled, gridConfig = gridConfig, module = module,
                    onItemClick = GamesItemClickHandler(navController, module),
                    onLocationNavigationClicked = NavigateToVenueLambda(navController),
                    onButtonClickHandler = onButtonClick, onEmptyButtonClick = onEmptyButtonClick, onTicketClickHandlers = onTicketClickHandlers,
                    isErrorOrEmpty = isErrorOrEmptyModule
                )
            }
        }

        ListType.MODULE_BANNER -> {
            // Falls back to "n/a" when pageName is null, as the CTA and slider branches do.
            BannerScreen(
                telemetry,
                pageName ?: "n/a", module,isErrorOrEmptyModule,
                onBannerClick = { banner,type->
                    if (type == "_self"){
                        navController?.navigateToWebView(banner, "", false)
                    }
                    else{
                        navController?.openUri(uriHandler, banner)
                    }
                }
            )
        }

        // Club modules
        ListType.MODULE_FORM -> {
            GalleryColors.Provide(Theme.colorsOverrides) {
                // The form receives module.data and module.preset, not the whole module and the
                // page preset. It gets no navigation handlers, only the scaffold state.
                FormScreen(
                    module = module.data,
                    preset = module.preset,
                    isErrorOrEmptyModule = isErrorOrEmptyModule,
                    scaffoldState = scaffoldState
                )
            }
        }

        ListType.MODULE_CAROUSEL_CLUBS -> {
            ProvideClubColors(Theme.colorsOverrides) {
                // Club carousel taps go through NavigateToTeamLambda, which is given the module.
                CarouselClubs(
                    isEnabled = isEnabled, gridConfig = gridConfig, module = module, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick,
                    onItemClick = NavigateToTeamLambda(navController, module)
                )
            }
        }

        ListType.MODULE_COMPETITION_FOOTBALL_MATCHES_CURRENT_GAMEWEEK -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // Selected games go through MatchCardNavigator. The same navigator type serves the
                // stats and ticketing branches.
                DalnoTo(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onGameSelected = MatchCardNavigator(navController, module),
                    onButtonClickHandler = onButtonClick
                )
            }
        }

        ListType.MODULE_FOOTBALL_MATCHES_CURRENT_GAMEWEEK -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // The gameweek list takes its game taps from GamesItemNavigator, not from the
                // games module's handler.
                CurrentGameweekMatches(
                    module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, gamesItemClickHandler = GamesItemNavigator(navController, module)
                )
            }
        }

        ListType.MODULE_MAGAZINE -> {
            MakerDigitalMagazineColor(Theme.colorsOverrides) {
                // Magazine issues in the drawer are opened through UrlNavigator.
                MagazineDrawer(
                    module = module,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick,
                    onEmptyButtonClick = onEmptyButtonClick,
                    gridConfig = gridConfig,
                    itemClickHandler = UrlNavigator(navController)
                )
            }
        }

        ListType.MODULE_STATS -> {
            MakerClassificationColors(Theme.colorsOverrides) {
                // The second item handler routes match cards through MatchCardNavigator with this
                // module.
                StatsModule(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, onItemClick = TeamSelectNoOp,
                    itemClickHandler2 = MatchCardNavigator(navController, module)
                )
            }
        }

        ListType.MODULE_TICKETING -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                // Ticketing combines the shared ticket handlers with match, header, empty-state
                // and stadium-map handlers.
                TicketingScreen(
                    enabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmptyModule = isErrorOrEmptyModule,
                    onGameClick = MatchCardNavigator(navController, module),
                    onHeaderActionClick = onButtonClick,
                    onTicketButtonClicks = onTicketClickHandlers,
                    onEmptyStateClick = onEmptyButtonClick,
                    onStadiumClick = VenueMapNavigator(navController)
                )
            }
        }

        ListType.MODULE_PREDICTIONS -> {
            // Predictions gets no module. Its only navigation opens the predictions screen.
            Predictions(
                isErrorOrEmpty = isErrorOrEmptyModule,
                onNavigateTap = {
                    navController?.navigateToPredictions()
                }
            )
        }

        ListType.MODULE_MY_PREDICTIONS -> {
            // isNullOrEmpty lets Kotlin smart-cast matchId to a non-null String inside this
            // branch. A null or "" id is reported as empty, and no predictions are drawn.
            if (!matchId.isNullOrEmpty()) {
                MyPredictions(
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    matchId = matchId,
                    onNavigateTap = {
                        navController?.navigateToPredictions()
                    }
                )
            } else {
                isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
            }
        }

        ListType.MODULE_FOOTBALL_HEADER -> {
            // Back from the match header pops the back stack. The screen also receives the
            // controller itself for its own navigation.
            MatchHeaderScreen(
                telemetry = telemetry,
                pageConfig = pageConfig,
                module = module,
                onBack = {
                    navController?.popBackStack()
                },
                navController = navController,
                isErrorOrEmptyModule = isErrorOrEmptyModule
            )
        }

        ListType.MODULE_FOOTBALL_NEXT_EVENTS -> {
            CompetitionColors.Provide(Theme.colorsOverrides) {
                // Next events gets no isEnabled flag and no ticket handlers, unlike the other
                // match lists.
                NextEvents(
                    module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick,
                    cardIconClickHandler = ActionsNoOp,
                    onEmptyButtonClick = onEmptyButtonClick
                )
            }

        }

        ListType.MODULE_FOOTBALL_CONTENT -> {
        // onAllCompetitionsClick is given NoOpAction.
        MatchContentScreen(
            telemetry = telemetry,
            onLoginClick = onLoginClick,
            onAllCompetitionsClick = NoOpAction,
            onClickRelatedContent = { type,id ->
                if (type== MediaType.VIDEO.value){
                    navController?.navigateToVideo(id)
                }
                if (type== MediaType.GALLERY.value) {
                    navController?.navigateToGallery(id)
                }
                if (type == MediaType.NEWS.value) {
                    navController?.navigateToNews(id, null)
                }
            },
            isErrorOrEmptyModule = isErrorOrEmptyModule,
            module = module
        )
    }

        ListType.MODULE_VENUE_HEADER -> {
        // Both venue branches need a stadium. Without one they report ErrorStatus, not
        // EmptyStatus.
        if (stadium == null) {
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        } else {
            showStadiumHeader(
                stadium = stadium,
                onUrlClick = { url ->
                    if (url.isNotEmpty()) {
                        // Empty URLs are ignored, so a stadium with no link does not open a blank
                        // URI.
                        navController?.openUri(uriHandler,url)
                    }
                }
            )
        }
    }

        ListType.MODULE_VENUE_CONTENT -> {
        if (stadium == null) {
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        } else {
            // Most content handlers follow one rule. A page of type "url" opens page.url in the
            // web view, titled with the item's title. Any other type navigates to page.id.
            showStadiumBody(
                stadium = stadium,
                onDocumentClick = { service ->
                    if (service.page.type == "url") {
                        navController?.navigateToWebView(service.page.url, service.title, false)
                    } else {
                        navController?.navigateToPage(service.page.id)
                    }
                },
                onDocumentEventsClick = { serviceEntry->
                    if (serviceEntry.page.type == "url") {
                        navController?.navigateToWebView(serviceEntry.page.url, serviceEntry.title, false)
                    } else {
                        navController?.navigateToPage(serviceEntry.page.id)
                    }
                },
                onSpecialEventClick = { specialEvent ->
                    if (specialEvent.page.type == "url") {
                        navController?.navigateToWebView(specialEvent.page.url, specialEvent.title, false)
                    } else {
                        navController?.navigateToPage(specialEvent.page.id)
                    }
                },
                onGalleryClick = { id ->
                    navController?.navigateToGallery(id)
                },
                onSeeAllItemsClick = { id, title, type ->
                    if (type == "url") {
                        navController?.navigateToWebView(id, title, false)
                    } else {
                        navController?.navigateToPage(id)
                    }
                },
                onLinkClick = { document ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(document.url))
                    try {
                        // If no installed app can handle the URI, the ActivityNotFoundException is
                        // caught and the tap has no visible effect.
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                },
                onGridClick = { stadium->
                    if (stadium.page.type == "url") {
                        navController?.navigateToWebView(stadium.page.url, stadium.title, false)
                    } else {
                        navController?.navigateToPage(stadium.page.id)
                    }
                }
            )
        }
    }

        ListType.MODULE_FAQS -> {
        if (stadium != null){
            // The FAQ list is loaded for the stadium's id, passed as sitePageId.
            FaqScreen(
                sitePageId = stadium.id,
                isErrorOrEmpty = isErrorOrEmptyModule
            )
        }

    }

        ListType.MODULE_RELATED_NEWS -> {
        // A null stadium gives "" as stadiumId. Taps open news by id with a null variant.
        RelatedNewsHorizontalSlider(
            stadiumId = stadium?.id ?: "",
            module = module,
            onNewsClick = {
                navController?.navigateToNews(it, null)
            },
            isErrorOrEmptyModule = isErrorOrEmptyModule
        )
    }

        ListType.MODULE_RELATED_GALLERY -> {
        // Its gallery cards read the article colours, as the latest galleries' do.
        ArticleColors.Provide(Theme.colorsOverrides) {
        // Tapped galleries open their gallery screen by id.
        RelatedGalleriesHorizontalSlider(
            stadiumId = stadium?.id ?: "",
            module = module,
            onGalleryClick = {
                navController?.navigateToGallery(it)
            },
            isErrorOrEmptyModule = { it?.let(isErrorOrEmptyModule) }
        )
        }
    }

        ListType.MODULE_RELATED_VIDEO -> {
        // Like the related-news slider, this uses "" as stadiumId when there is no stadium, and
        // opens the tapped video by id.
        RelatedVideosHorizontalSlider(
            stadiumId = stadium?.id ?: "",
            module = module,
            onVideoClick = {
                navController?.navigateToVideo(it)
            },
            isErrorOrEmptyModule = isErrorOrEmptyModule
        )
    }

        ListType.MODULE_MENU -> {
            // The menu module receives the controller, the module and the page config, and handles
            // its own navigation.
            NavigationModule(navController,module,pageConfig)
        }

        ListType.MODULE_TIFO ->{
            // Tifo receives topContent and the bottom sheet state, the same hooks the competition
            // players branch uses for its sheet.
            TifoModule(module,topContent,bottomSheetState)
        }

        else ->{}
    }
}
