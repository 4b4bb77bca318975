package app.ui.generic

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.allnews.AllNewsScreen
import app.authentication.login.LoginManager
import app.config3.Config
import app.gallery.RelatedGalleriesHorizontalSlider
import app.navigation.handleButtonAction
import app.navigation.navigateToGallery
import app.navigation.navigateToNews
import app.navigation.navigateToPage
import app.navigation.navigateToVideo
import app.navigation.navigateToWebView
import app.navigation.openUri
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ListType
import app.page.MetadataCollection
import app.page.Module
import modules.ModuleStatus
import app.page.PageConfig
import app.page.Preset
import app.stadium.Stadium
import com.weldaria.styles.ui.theme.Theme
import app.video.allvideos.AllVideosScreen
import app.ui.ListItem
import links.LinkTarget
import games.GameEvent
import news.colors.ProvideNewsColor
import classification.colors.MakerClassificationColors
import ui.classification.ClassificationScreen
import app.classification.competition.ClassificationCompetitionScreen
import faqs.FaqScreen
import relatednews.RelatedNewsHorizontalSlider
import relatedvideos.ui.RelatedVideosHorizontalSlider
import app.forms.FormScreen
import app.theme.colors.GalleryColors
import app.navigation.navigateToPredictions
import app.predictions.Predictions
import app.predictions.MyPredictions
import app.ui.clubs.ClubsList
import app.ui.clubs.CarouselClubs
import theme.clubs.ProvideClubColors
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import androidx.compose.runtime.LaunchedEffect

/**
 * Renders one page module by dispatching on module.moduleType to its screen or widget, usually
 * wrapped in a colour provider fed with Theme.colorsOverrides. Every navigation call uses a safe
 * call, so with a null navController clicks do nothing rather than fail. Modules that cannot
 * render report ModuleStatus through isErrorOrEmptyModule so the caller can treat the slot as
 * empty or failed.
 */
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

    // CompositionLocals can only be read during composition, so the URI handler and context are
    // captured here for the click lambdas below, which run outside composition.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // All five handlers behave identically: a SELF target opens the ticket url in the in-app web
    // view, and any other target hands it to openUri.
    val onTicketClickHandlers: List<(GameEvent, LinkTarget) -> Unit> = List(5) {
        { ticketButton, urlType ->
            val url = ticketButton.target
            if (urlType == LinkTarget.SELF) {
                navController?.navigateToWebView(url, "", false)
            } else {
                navController?.openUri(uriHandler, url)
            }
        }
    }
    val onButtonClick: (ButtonAction) -> Unit = { action ->
        navController?.let { handleButtonAction(it, action) }
    }

    // The empty-state button prefers its route. Only when the route is an empty string does it
    // fall back to the link. With no empty state or no button, the click is ignored.
    val onEmptyButtonClick: () -> Unit = {
        val button = module.state?.empty?.button
        if (button != null) {
            if (button.page.isNotEmpty()) {
                navController?.navigateToPage(button.page)
            } else {
                navController?.openUri(uriHandler, button.url)
            }
        }
    }
    // Types with no branch fall into the final else, which renders nothing and reports no status.
    when (module.moduleType) {
        ListType.LIST_NEWS -> {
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

        ListType.LIST_VIDEO -> {
            // The trailing lambda is the item click. It navigates to the video by its id.
            AllVideosScreen(telemetry, module, preset, showHeader = isEnabled, metadataCollection = metaDataCollections){
                navController?.navigateToVideo(it.id)
            }
        }

        ListType.MODULE_CLASSIFICATION -> {
            MakerClassificationColors(Theme.colorsOverrides) {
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

        ListType.MODULE_FAQS -> {
        // With no stadium, nothing is rendered and no status is reported, unlike the venue header
        // and content branches.
        if (stadium != null){
            FaqScreen(
                sitePageId = stadium.id,
                isErrorOrEmpty = isErrorOrEmptyModule
            )
        }

    }

        ListType.MODULE_RELATED_NEWS -> {
        // A null stadium passes an empty site id through to the slider.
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
        RelatedGalleriesHorizontalSlider(
            stadiumId = stadium?.id ?: "",
            module = module,
            onGalleryClick = {
                navController?.navigateToGallery(it)
            },
            isErrorOrEmptyModule = { it?.let(isErrorOrEmptyModule) }
        )
    }

        ListType.MODULE_RELATED_VIDEO -> {
        RelatedVideosHorizontalSlider(
            stadiumId = stadium?.id ?: "",
            module = module,
            onVideoClick = {
                navController?.navigateToVideo(it)
            },
            isErrorOrEmptyModule = isErrorOrEmptyModule
        )
    }

        // Club modules
        ListType.LIST_CLUBS -> {
            // Tracked once per entry into composition, under the club section.
            LaunchedEffect(Unit) {
                telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.CLUB).buildRoute("", ""), null)
            }
            ProvideClubColors(Theme.colorsOverrides) {
                ClubsList(
                    isEnabled = isEnabled,
                    module = module,
                    metaDataCollections = metaDataCollections,
                    onEmptyAction = onEmptyButtonClick,
                    itemClickHandler = TeamIdNavigator(metaDataCollections,navController)
                )
            }
        }

        ListType.MODULE_FORM -> {
            GalleryColors.Provide(Theme.colorsOverrides) {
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
                CarouselClubs(
                    isEnabled = isEnabled, gridConfig = gridConfig, module = module, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick,
                    onItemClick = NavigateToTeamLambda(navController, module)
                )
            }
        }

        ListType.MODULE_PREDICTIONS -> {
            Predictions(
                isErrorOrEmpty = isErrorOrEmptyModule,
                onNavigateTap = {
                    navController?.navigateToPredictions()
                }
            )
        }

        ListType.MODULE_MY_PREDICTIONS -> {
            // isNullOrEmpty narrows matchId to a non-null String inside this branch. A null or
            // empty id reports the module as empty instead.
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

        else ->{}
    }
}
