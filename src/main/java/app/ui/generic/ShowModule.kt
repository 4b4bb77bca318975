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
import app.audio.WidgetAudio
import app.audio.WidgetCta
import app.audio.WidgetGam
import app.audio.WidgetImage
import app.audio.WidgetSignIn
import app.audio.WidgetSubtitle
import app.audio.WidgetText
import app.audio.WidgetTitle
import app.audio.WidgetVideo
import app.common.utils.contrastingTextColor
import app.theme.colors.PageColors
import app.banner.BannerScreen
import app.navigation5.NavigationModule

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

        ListType.WIDGET_TITLE -> {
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
            PageColors.Provide(Theme.colorsOverrides, content = {
                WidgetVideo(module, isErrorOrEmptyModule, WidgetVideoNavigator(navController))
            })

        }

        // Page name and autoPlay default to "n/a" and false here. A missing onLinkClick becomes a
        // no-op, so the widget always gets non-null values.
        ListType.WIDGET_CTA -> {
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
                        // When the widget says the click will navigate, the url is used as a page
                        // destination rather than a web address.
                        navController?.let { handleButtonAction(it, ButtonAction.PageDestination(url, 0)) }
                    } else {
                        // The target comes from the module's link, not from the clicked item, so
                        // every non-navigating click in this widget opens the same way.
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

        ListType.WIDGET_SIGN_IN -> {
            // Both conditions must hold. A null config or a null more-screen config makes the
            // comparison false, so the module is reported empty instead.
            if (!loginManager.isLogInVerified && config?.moreScreenConfig?.showLogin == true){
                WidgetSignIn.renderWidget(
                    module = module,
                    onLoginClick = onLoginClick,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    telemetry = telemetry
                )
            }
            else{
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
            WidgetAudio(module.data.audio, module.data.id)
        }

        // The banner target is compared with the literal "_self" rather than LinkTarget. Any other
        // string, including an empty one, goes to openUri.
        ListType.MODULE_BANNER -> {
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

        ListType.MODULE_MENU -> {
            NavigationModule(navController,module,pageConfig)
        }

        else ->{}
    }
}
