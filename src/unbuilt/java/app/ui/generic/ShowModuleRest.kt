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
import app.ui.stadium.showStadiumHeader
import app.media.MediaType
import app.slider.WidgetSlider
import colors.match.MatchColorsLocal
import theme.colors.digitalmagazine.MakerDigitalMagazineColor
import app.theme.colors.ArticleColors
import app.theme.colors.SportColors
import app.theme.colors.CompetitionColors
import app.theme.colors.StoreColors
import app.ui.fans.FanDirectory
import app.ui.magazine.MagazineList
import app.ui.magazine.drawer.MagazineDrawer
import app.ui.top10.Top10Module
import app.ui.nextevents.NextEvents
import app.shop.showShopScreen
import matchheader.MatchHeaderScreen
import matchheader.MatchContentScreen
import app.dalnoto.DalnoTo
import app.calendar.matches.CompetitionMatches
import app.velrarex.VelraRexScreen

        ListType.WIDGET_SLIDER -> {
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
                    navController?.navigateToNews(it.id, module.moduleConfig.id)
                },
                onVideoClick = {
                    navController?.navigateToVideo(it.id)
                },
                onCustomCollectionClick = {
                    if (it.type == "page") navController?.handleButtonAction(ButtonAction.PageDestination(it.id)) else navController?.navigateToWebView(it.url, "", false)
                },
                onButtonClick = onButtonClick
            )
        }

        ListType.LIST_GALLERY -> {
            ArticleColors.Provide(Theme.colorsOverrides) {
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

        ListType.LIST_FAN_DIRECTORY -> {
            // Tracked once per entry into composition, under the fans section.
            LaunchedEffect(Unit) {
                telemetry.trackScreen(SectionUrlBuilder(AppSection.FANS).build("", ""), null)
            }
            SportColors.Provide(Theme.colorsOverrides) {
                FanDirectory(
                    module = module,
                    playerClickHandler = PlayerNavigator(navController)
                )
            }
        }

        ListType.LIST_COMPETITION_MATCH -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                CompetitionMatches(
                    isEnabled = isEnabled,
                    module = module,
                    metaDataCollections = metaDataCollections,
                    itemClickHandler = FirstTeamFixtureNavigator(metaDataCollections,navController),
                    onEmptyAction = onEmptyButtonClick
                )
            }
        }

        ListType.LIST_MAGAZINE -> {
            MakerDigitalMagazineColor(Theme.colorsOverrides) {
                MagazineList(
                    module = module,
                    telemetry = telemetry,
                    playerClickHandler = PlayerNavigatorNullable(navController)
                )
            }
        }

        ListType.MODULE_TOP10_CLUB -> {
            Top10Module(
                module = module, isErrorOrEmpty = isErrorOrEmptyModule, onButtonClickHandler = onButtonClick, isClub = true
            )
        }

        ListType.MODULE_TOP10_COMPETITION -> {
            Top10Module(
                module = module, isErrorOrEmpty = isErrorOrEmptyModule, onButtonClickHandler = onButtonClick, isClub = false
            )
        }

        ListType.MODULE_STORE -> {
            StoreColors.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                showShopScreen(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, itemClickHandler2 = ItemClickHandler(
                        navController
                    ), onEmptyButtonClick = onEmptyButtonClick
                )
            }
        }

        ListType.MODULE_COMPETITION_FOOTBALL_MATCHES_CURRENT_GAMEWEEK -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                DalnoTo(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onGameSelected = FootballMatchNavigator(navController, module),
                    onButtonClickHandler = onButtonClick
                )
            }
        }

        ListType.MODULE_MAGAZINE -> {
            MakerDigitalMagazineColor(Theme.colorsOverrides) {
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

        ListType.MODULE_FOOTBALL_NEXT_EVENTS -> {
            CompetitionColors.Provide(Theme.colorsOverrides) {
                NextEvents(
                    module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick,
                    cardIconClickHandler = ActionsNoOp,
                    onEmptyButtonClick = onEmptyButtonClick
                )
            }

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

        ListType.MODULE_VENUE_HEADER -> {
        // Unlike the predictions and sign-in branches, a missing stadium is reported as an error,
        // not as empty.
        if (stadium == null) {
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        } else {
            showStadiumHeader(
                stadium = stadium,
                onUrlClick = { url ->
                    if (url.isNotEmpty()) {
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


