// The rest of ShowModule (ShowModuleKt.kt): the branches of its `when (module.moduleType)` whose
// drawers are not in the build yet, with the imports they need. Each branch goes back into
// ShowModule's when, before `else`, once its drawer is in (as ViewModelFactoryRest.kt waits for
// ViewModelFactory.kt).
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import analytics.SectionUrlBuilder
import app.common.utils.contrastingTextColor
import app.config.AppSection
import app.navigation.navigateToGallery
import app.stats.StatsModule
import app.ui.stadium.showStadiumBody
import app.media.MediaType
import matchheader.MatchHeaderScreen
import matchheader.MatchContentScreen

        ListType.MODULE_STATS -> {
            provideClassificationColors(Theme.colorsOverrides) {
                StatsModule(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, onItemClick = TeamSelectNoOp,
                    itemClickHandler2 = MatchNavigatorForGames(navController, module)
                )
            }
        }

        ListType.MODULE_FOOTBALL_HEADER -> {
            MatchHeaderScreen(
                telemetry = telemetry,
                pageConfig = pageConfig,
                module = module,
                onNavigateBack = {
                    navController?.popBackStack()
                },
                navController = navController,
                isErrorOrEmpty = isErrorOrEmptyModule
            )
        }

        ListType.MODULE_FOOTBALL_CONTENT -> {
        MatchContentScreen(
            telemetry = telemetry,
            onScrollAction = onLoginClick,
            onCloseGalleryClick = NoOpAction,
            onClickListener = { type,id ->
                if (type== MediaType.VIDEO.value){
                    navController?.navigateToVideo(id)
                }
                if (type== MediaType.GALLERY.value) {
                    navController?.navigateToGallery(id)
                }
                if (type == MediaType.NEWS.value) {
                    // News opened from match content passes null as the module id. The latest-news
                    // slider passes its own module config id instead.
                    navController?.navigateToNews(id, null)
                }
            },
            isErrorOrEmpty = isErrorOrEmptyModule,
            module = module
        )
    }

        ListType.MODULE_VENUE_CONTENT -> {
        if (stadium == null) {
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        } else {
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
                    context.startActivity(intent)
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


