// The rest of ShowModule (ShowModuleKt.kt): the branches of its `when (module.moduleType)` whose
// drawers are not in the build yet, with the imports they need. Each branch goes back into
// ShowModule's when, before `else`, once its drawer is in (as ViewModelFactoryRest.kt waits for
// ViewModelFactory.kt).
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import analytics.SectionUrlBuilder
import app.calendar.paged.showCalendar
import app.common.utils.contrastingTextColor
import app.config.AppSection
import app.forms.formScreen
import app.mapping.findByAliases
import app.navigation.navigateToGallery
import app.navigation.navigateToUserPredictions
import app.stats.StatsModule
import app.theme.hero.MakerHeroColor
import app.ticketsale.buttons.TicketingScreen
import allplayers.AllPlayersScreen
import app.ui.competitionplayers.CompetitionPlayersScreen
import app.ui.stadium.showStadiumBody
import app.ui.stadium.showStadiumHeader
import app.media.MediaType
import app.slider.WidgetSlider
import news.NewsVariant
import news.latest.LatestNews
import colors.match.MatchColorsLocal
import colors.player.PlayerColorKey
import theme.clubs.ProvideClubColors
import theme.colors.digitalmagazine.MakerDigitalMagazineColor
import app.theme.colors.ArticleColors
import app.theme.colors.SportColors
import app.theme.colors.CompetitionColors
import app.theme.colors.GalleryColors
import app.theme.colors.StoreColors
import colors.player.MakerListPlayerColor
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
import app.predictions.Predictions
import app.predictions.MyPredictions
import matchheader.MatchHeaderScreen
import matchheader.MatchContentScreen
import hero.ui.Hero
import app.dalnoto.DalnoTo
import app.calendar.matches.CompetitionMatches
import app.tifo.showTifoModule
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

        ListType.LIST_PLAYER -> {
            // Keyed on Unit, the screen view is tracked once each time this branch enters
            // composition, not on every recomposition. Switching to another module type and back
            // tracks it again.
            LaunchedEffect(Unit) {
                telemetry.trackScreen(SectionUrlBuilder(AppSection.PLAYERS).build("", ""), null)
            }
            MakerListPlayerColor(Theme.colorsOverrides) {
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
            // Same once-per-entry tracking as the players list, under the matches section.
            LaunchedEffect(Unit) {
                telemetry.trackScreen(SectionUrlBuilder(AppSection.MATCHES).build("", ""), null)
            }
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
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

        ListType.LIST_CLUBS -> {
            // Tracked once per entry into composition, under the club section.
            LaunchedEffect(Unit) {
                telemetry.trackScreen(SectionUrlBuilder(AppSection.CLUB).build("", ""), null)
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

        ListType.LIST_COMPETITION_PLAYERS ->{
            MakerListPlayerColor(Theme.colorsOverrides) {
                // Only the first metadata collection is used. With an empty list, both source and
                // clubId fall back to an empty string.
                CompetitionPlayersScreen(
                    filters = pageConfig.filters,
                    source = metaDataCollections.getOrNull(0)?.source ?:"",
                    clubId = metaDataCollections.getOrNull(0)?.targetEntityId ?:"",
                    empty = module.state?.empty,
                    onEmptyActionClick = onEmptyButtonClick,
                    itemClickHandler2 = PlayerSourceNavigator(navController,module,metaDataCollections),
                    onItemsChanged = onItemsChanged,
                    topContent= topContent,
                    bottomContent = bottomContent,
                    bottomSheetState = bottomSheetState,
                    module = module
                )
            }

        }

        ListType.MODULE_LATEST_VIDEO -> {
            LatestVideoModule(
                isEnabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                onButtonClickHandler = onButtonClick, onEmptyButtonClick = onEmptyButtonClick,
                onItemClick = {
                    navController?.navigateToVideo(it.id)
                }
            )
        }

        ListType.MODULE_LATEST_GALLERY -> {
            // The text colour is derived from the grid config so it contrasts with the cell
            // background. The same pattern is used for the other grid modules below.
            ArticleColors.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                LatestGalleryModule(
                    isEnabled = isEnabled, module = module,gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, onItemClick = {navController?.navigateToPage(it.id)},
                    onEmptyButtonClick = onEmptyButtonClick
                )
            }
        }

        ListType.MODULE_LATEST_NEWS -> {
            ProvideNewsColor(
                Theme.colorsOverrides,
                customTextColor = contrastingTextColor(gridConfig),
                isLightMode = findByAliases(module.moduleConfig.key) == NewsVariant.B,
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
                Hero(
                    isEnabled = isEnabled, module = module, isErrorOrEmpty = isErrorOrEmptyModule,
                    onItemClick = OpenPageFromItemLambda(navController),
                    onArticleClick = OpenNewsLambda(navController, module),
                    linkClickAction = OpenLinkLambda(navController),
                    onButtonClickHandler = HandleCtaLambda(navController, uriHandler),
                    homeCardClickHandler = MatchClickHandler(navController),
                    cardIconClickHandler = VenueClickHandler(navController),
                    onTicketClickHandlers = onTicketClickHandlers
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

        ListType.MODULE_PLAYERS -> {
            PlayerColorKey.Provide(Theme.colorsOverrides, customTextColor = contrastingTextColor(gridConfig)) {
                PlayersModule(
                    isEnabled = isEnabled, module = module, isErrorOrEmptyModule,
                    cardClickHandler = CompetitionNavigator(navController, module), onButtonClick = onButtonClick,
                    onEmptyButtonClick = onEmptyButtonClick, gridConfig = gridConfig
                )
            }
        }

        ListType.MODULE_GAMES -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                GamesModule(
                    isEnabled = isEnabled, gridConfig = gridConfig, module = module,
                    onItemClick = GamesItemClickHandler(navController, module),
                    onLocationNavigationClicked = NavigateToVenueLambda(navController),
                    onButtonClickHandler = onButtonClick, onEmptyButtonClick = onEmptyButtonClick, onTicketClickHandlers = onTicketClickHandlers,
                    isErrorOrEmpty = isErrorOrEmptyModule
                )
            }
        }

        ListType.MODULE_FORM -> {
            GalleryColors.Provide(Theme.colorsOverrides) {
                formScreen(
                    formId = module.data,
                    preset = module.preset,
                    isErrorOrEmpty = isErrorOrEmptyModule,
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

        ListType.MODULE_COMPETITION_FOOTBALL_MATCHES_CURRENT_GAMEWEEK -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                DalnoTo(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onGameSelected = FootballMatchNavigator(navController, module),
                    onButtonClickHandler = onButtonClick
                )
            }
        }

        ListType.MODULE_FOOTBALL_MATCHES_CURRENT_GAMEWEEK -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                CurrentGameweekMatches(
                    module = module, gridConfig = gridConfig, isErrorOrEmpty = isErrorOrEmptyModule,
                    onButtonClickHandler = onButtonClick, gamesItemClickHandler = GamesItemNavigator(navController, module)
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

        ListType.MODULE_TICKETING -> {
            MatchColorsLocal.Provide(Theme.colorsOverrides) {
                TicketingScreen(
                    isEnabled = isEnabled, module = module, gridConfig = gridConfig,
                    isErrorOrEmpty = isErrorOrEmptyModule,
                    itemClickHandler = MatchCardNavigator(navController, module),
                    onButtonClickHandler = onButtonClick,
                    onTicketClickHandlers = onTicketClickHandlers,
                    onEmptyButtonClick = onEmptyButtonClick,
                    mapClickHandler = VenueMapNavigator(navController)
                )
            }
        }

        ListType.MODULE_PREDICTIONS -> {
            Predictions(
                isErrorOrEmpty = isErrorOrEmptyModule,
                onNavigateTap = {
                    navController?.navigateToUserPredictions()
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
                        navController?.navigateToUserPredictions()
                    }
                )
            } else {
                isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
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

        ListType.MODULE_TIFO ->{
            showTifoModule(module,topContent,bottomSheetState)
        }

