/*
 * Builds the app's navigation graph: a NavHost starting at the "loading" route, where each
 * destination binds a route pattern to a screen object. Each screen object is built from a shared
 * set of dependencies and then invoked with the composable lambda's receiver and back stack entry.
 * Routes with typed arguments take their argument list from the matching NavRoute object, and some
 * destinations are added through NavGraphRegistrar helpers. Login and profile destinations are
 * registered only for the steps that the login flow's getSetupSteps returns, so the graph's shape
 * depends on that flow when the NavHost is composed.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.authentication.login.LoginManager
import app.authentication.login.LoginStep
import app.config3.Config
import app.navigation4.NavRoute.ConsentsProfileRoute
import app.navigation4.NavRoute.EditPersonalDataRalriVelRoute
import app.navigation4.NavRoute.GalleryDetailRoute
import app.navigation4.NavRoute.GenericRoute
import app.navigation4.NavRoute.LayoutScreenRoute
import app.navigation4.NavRoute.LegalBasesRoute
import app.navigation4.NavRoute.LoginDspRoute
import app.navigation4.NavRoute.LoginDruidRoute
import app.navigation4.NavRoute.MyTicketsRoute
import app.navigation4.NavRoute.NewEditRalriVelRoute
import app.navigation4.NavRoute.NewsRoute
import app.navigation4.NavRoute.PlayerDetailRoute
import app.navigation4.NavRoute.DranoLinWebViewRoute
import app.navigation4.NavRoute.EvvoTroRoute
import app.navigation4.NavRoute.TicketDetailRoute
import app.navigation4.NavRoute.VideoRoute
import app.push.NotificationHelper
import profile.accountProfileScreen

/**
 * Every screen shares one tracker, scaffold state and NavHostController, so navigation from any
 * screen acts on this single back stack. startService reaches only the generic tab screen, while
 * tryGetLoginUrl goes to several screens under differing parameter names.
 */
@Composable
fun createMainNavigation(
    telemetry: DataLayerTracker,
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    config: Config,
    marketingCloud: NotificationHelper,
    loginManager: LoginManager,
    startService: () -> Unit,
    tryGetLoginUrl: () -> Unit
) {

    // No composable call below declares the "loading" route, so the start destination relies on
    // one of the NavGraphRegistrar calls adding it.
    NavHost(navController, startDestination = "loading") {
        // Unlike the NavRoute-based routes below, this route passes no argument list, so pageId
        // and tabBar are declared only by their placeholders in the pattern.
        composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
            // Each screen is built as an object from the outer dependencies and then called with
            // (this, it), the lambda's receiver and the current back stack entry, from which the
            // screen can read its route arguments.
            GenericTabContent(
                telemetry,
                navController,
                scaffoldState,
                loginManager,
                startService,
                tryGetLoginUrl
            )(this, it)
        }
        NavGraphRegistrar.addLoadingRoute(navController, this, telemetry)
        /*MORE*/
        composable("more") {
            MoreTabContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl
            )(this, it)
        }
        /*NEWS*/
        composable("${NewsRoute.routeName}/?newsId={newsId}/?variant={variant}", NewsRoute.arguments.orEmpty()) {
            // The arguments list is NewsRoute.arguments, or an empty list when that is null,
            // because composable takes a non-null list. Every NavRoute-based route below uses the
            // same orEmpty pattern.
            NewsDetailRoute(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                onNavigateToLoginUrl = tryGetLoginUrl
            )(this, it)
        }

        /*Gallery*/
        composable("${GalleryDetailRoute.routeName}/?galleryId={galleryId}", GalleryDetailRoute.arguments.orEmpty()) {
            GalleryDetailComposable(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl
            )(this, it)
        }

        /*Video*/
        composable("${VideoRoute.routeName}/?videoId={videoId}", VideoRoute.arguments.orEmpty()) {
            VideoDetailContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                onNavigateToLoginUrl = tryGetLoginUrl
            )(this, it)
        }

        /* Player detail */
        composable(
            "${PlayerDetailRoute.routeName}/{playerId}/{isListPlayers}/{source}/{variant}",
            PlayerDetailRoute.arguments.orEmpty()
        ) {
            // playerId, isListPlayers, source and variant are all path segments, so a route string
            // built for this screen needs a value in each of the four.
            PlayerDetailContent(navController = navController, telemetry = telemetry)(this, it)
        }

        // The web view destinations receive the Config, which none of the screen objects in this
        // function receive directly.
        NavGraphRegistrar.addWebViewRoute(this, telemetry, navController, config)


        /*Digital Pass*/
        composable("ralriVel") {
            RalriVelEntryScreen(
                scaffoldState = scaffoldState,
                navController = navController,
                dataLayerTracker = telemetry
            )(this, it)
        }

        composable(
            "${NewEditRalriVelRoute.routeName}/{isNewRalriVel}/{idRalriVel}",
            NewEditRalriVelRoute.arguments.orEmpty()
        ) {
            // isNewRalriVel and idRalriVel are both path segments, so a route to this screen needs
            // some value in the id segment even when creating a new entry.
            NewEditRalriVelContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry
            )(this, it)
        }

        /* Layout */
        val isLayoutDrawerEnabled = config.moreScreenConfig.showLogin
        // The showLogin flag above is read from config when this graph builder runs and is
        // captured by the destination lambda, so a later change reaches the screen only if the
        // graph is built again.
        composable(
            "${LayoutScreenRoute.routeName}/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}",
            LayoutScreenRoute.arguments.orEmpty()
        ) {

            // startService here receives tryGetLoginUrl, not the startService parameter, and
            // isFirstTimeNotifications receives the moreScreenConfig.showLogin flag.
            genericLayoutScreenContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                startService = tryGetLoginUrl,
                isFirstTimeNotifications = isLayoutDrawerEnabled
            )(this, it)
        }


        /* Search */
        composable("search") {
            SearchContent(navController = navController, telemetry = telemetry)(this, it)
        }

        /*Notifications*/
        composable("notifications") {
            // This is the only screen given the NotificationHelper passed in as marketingCloud.
            notificationsMoreScreenContent(
                notificationHelper = marketingCloud,
                scaffoldState = scaffoldState,
                telemetry = telemetry,
                navController = navController
            )(this, it)
        }


        /* Teams */
        NavGraphRegistrar.addTeamRoute(navController, this, telemetry)

        /* Favorites */
        composable("favourites") {
            FavouriteScreenRoute(navController = navController, telemetry = telemetry)(this, it)
        }

        /* Onboarding More */
        composable("onBoarding") {
            OnBoardingMoreContent(navController = navController)(this, it)
        }

        composable("favouriteTeam") {
            FavouriteTeamRoute(
                scaffoldState = scaffoldState,
                navController = navController,
            )(this, it)
        }

        composable("favouritePlayer") {
            AddFavouritePlayerRoute(scaffoldState = scaffoldState, navController = navController)(this, it)
        }

        composable("interests") {
            InterestScreenContent(scaffoldState = scaffoldState, navController = navController)(this, it)
        }

        NavGraphRegistrar.addTeamRoute(navController, this, telemetry)

        composable(
            "${EvvoTroRoute.routeName}/?source={source}/?teamId={teamId}/?competitionId={competitionId}",
            EvvoTroRoute.arguments.orEmpty()
        ) {
            // Routes built from EvvoTroRoute open TeamDetailRoute, which takes its source, teamId
            // and competitionId from the entry.
            TeamDetailRoute(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry
            )(this, it)
        }

        composable("${LegalBasesRoute.routeName}/{predictionId}", LegalBasesRoute.arguments.orEmpty()) {
            LegalBasesContent(navController = navController)(this, it)
        }

        /* RalriVel Edit */
        composable(
            "${EditPersonalDataRalriVelRoute.routeName}/{idRalriVel}",
            EditPersonalDataRalriVelRoute.arguments.orEmpty()
        ) {
            // scaffoldState is passed by position, so it must stay EditPersonalDataContent's first
            // parameter.
            EditPersonalDataContent(
                scaffoldState,
                navController = navController
            )(this, it)
        }

        /* RalriVelTickets */
        composable(
            "${MyTicketsRoute.routeName}/{idRalriVel}",
            MyTicketsRoute.arguments.orEmpty()
        ) {
            RalriVelTicketsContent(scaffoldState = scaffoldState, navController = navController)(this, it)
        }


        // Reads the same showLogin flag as isLayoutDrawerEnabled and passes it to the predictions
        // screen as isDrawerEnabled.
        val isPredictionsDrawerEnabled = config.moreScreenConfig.showLogin
        composable("userPredictions", emptyList()) {
            AddUserPredictionsScreen(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl,
                isDrawerEnabled = isPredictionsDrawerEnabled
            )(this, it)
        }


        composable("account", emptyList()) {
            // accountProfileScreen is called directly, not built and invoked with the receiver and
            // entry. Both going back and confirming deletion pop one back stack entry.
            accountProfileScreen(
                onBack = { navController.popBackStack() },
                navController = navController,
                scaffoldState = scaffoldState,
                onConfirmDelete = { navController.popBackStack() }
            )
        }

        composable(
            route = "${TicketDetailRoute.routeName}/{ralriVelId}/{ticketId}",
            arguments = TicketDetailRoute.arguments.orEmpty()
        ) {
            // Fully qualified because the imported NavRoute.TicketDetailRoute, used for the route
            // pattern, has the same simple name; this call must resolve to the app.navigation2
            // one.
            app.navigation2.TicketDetailRoute(scaffoldState = scaffoldState, navController = navController)(this, it)
        }

        // Only steps returned by getSetupSteps get destinations, in the order they are returned,
        // and any step that falls to else adds nothing. Routes such as privacyPolicy, editProfile
        // or the profile routes therefore exist only when their step is in the list.
        for (loginStep in loginManager.loginFlow.getSetupSteps()) {
            when (loginStep) {
                // LOGINDRUID and LOGINDSP use different NavRoute names but the same
                // {isDeleteAccount}? suffix, so routes to either screen are built the same way.
                LoginStep.LOGINDRUID ->
                    composable(
                        "${LoginDruidRoute.routeName}/{isDeleteAccount}?",
                        LoginDruidRoute.arguments.orEmpty()
                    ) {
                        loginDruidScreenContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )(this, it)
                    }

                LoginStep.LOGINDSP ->
                    composable(
                        "${LoginDspRoute.routeName}/{isDeleteAccount}?",
                        LoginDspRoute.arguments.orEmpty()
                    ) {
                        MainLoginContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )(this, it)
                    }

                // This case and LEGALCONDITIONSDSP register the same privacyPolicy route with
                // different screens, so the screen that route shows depends on which of those
                // steps the flow returns.
                LoginStep.LEGALCONDITIONSDRUID ->
                    composable("privacyPolicy") {
                        LegalConditionsMoreMenuScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            dataLayerTracker = telemetry,
                            loginManager = loginManager
                        )(this, it)
                    }

                LoginStep.LEGALCONDITIONSDSP ->
                    composable("privacyPolicy") {
                        LegalConditionsContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )(this, it)
                    }

                // CONSENTSDSP and CONSENTSDRUID likewise share the ConsentsProfileRoute pattern.
                // This case passes the tracker as sessionStore, the login manager as settingsState
                // and tryGetLoginUrl as fallback.
                LoginStep.CONSENTSDSP ->
                    composable(
                        "${ConsentsProfileRoute.routeName}/{isFirstApp}/{adIdChangedEnabled}",
                        ConsentsProfileRoute.arguments.orEmpty()
                    ) {
                        ConsentsProfileComposable(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            sessionStore = telemetry,
                            settingsState = loginManager,
                            fallback = tryGetLoginUrl
                        )(this, it)
                    }

                LoginStep.CONSENTSDRUID ->
                    composable(
                        "${ConsentsProfileRoute.routeName}/{isFirstApp}/{adIdChangedEnabled}",
                        ConsentsProfileRoute.arguments.orEmpty()
                    ) {
                        ConsentsContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager,
                            tryGetLoginUrl = tryGetLoginUrl
                        )(this, it)
                    }

                // Besides the registrar's profile destinations, the DSP profile step adds
                // editProfile, which no other step registers.
                LoginStep.PROFILEDSP -> {
                    NavGraphRegistrar.addProfileRoute(
                        scaffoldState,
                        navController,
                        this,
                        telemetry,
                        loginManager,
                        tryGetLoginUrl
                    )

                    composable("editProfile") {
                        EditProfileContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )(this, it)
                    }
                }

                // Adds only the registrar's profile destinations, so editProfile is absent unless
                // PROFILEDSP is also returned.
                LoginStep.PROFILEDRUID ->
                    NavGraphRegistrar.addProfileRoute(
                        scaffoldState,
                        navController,
                        this,
                        telemetry,
                        loginManager,
                        tryGetLoginUrl
                    )

                LoginStep.LOGINALLIANCE ->
                    composable("signInDranoLin", emptyList()) {
                        SignInDranoLinScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            dataLayerTracker = telemetry
                        )(this, it)
                    }

                // Adds a web view route that takes destinationUrl as a single path segment, so a
                // URL placed there has to be encoded to stay within one segment; the shared
                // profile destinations follow.
                LoginStep.PROFILEALLIANCE -> {
                    composable(
                        "${DranoLinWebViewRoute.routeName}/{destinationUrl}",
                        DranoLinWebViewRoute.arguments.orEmpty()
                    ) {
                        DranoLinWebViewContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            navigator = telemetry
                        )(this, it)
                    }
                    NavGraphRegistrar.addProfileRoute(
                        scaffoldState,
                        navController,
                        this,
                        telemetry,
                        loginManager,
                        tryGetLoginUrl
                    )
                }

                else -> Unit
            }
        }


    }

}
