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
import profile.DeleteProfileScreen

/**
 * Builds the whole app graph in one NavHost. Every destination shares the same scaffold state,
 * tracker and login manager that are passed in, so screens read and write one common state.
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

    // NavHost requires its start destination to be a route registered in this builder. The graph
    // opens on "loading", so that route must stay registered below.
    NavHost(navController, startDestination = "loading") {
        // No argument list is passed here, so pageId and tabBar are taken as strings. A caller's
        // route must put pageId as a path segment and tabBar after the "?".
        composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
            GenericTabContent(
                telemetry,
                navController,
                scaffoldState,
                loginManager,
                startService,
                tryGetLoginUrl
            )
        }
        // Registrar calls receive this builder as a parameter, so their routes join the same graph
        // as the inline ones.
        NavGraphRegistrar.addLoadingRoute(navController, this, telemetry)
        /*MORE*/
        composable("more") {
            MoreTabContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl
            )
        }
        /*NEWS*/
        composable("${NewsRoute.routeName}/?newsId={newsId}/?variant={variant}", NewsRoute.arguments) {
            // The placeholder names in the route above must match the names in
            // NewsRoute.arguments, which supply the types and any defaults.
            NewsDetailRoute(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                onNavigateToLoginUrl = tryGetLoginUrl
            )
        }

        /*Gallery*/
        composable("${GalleryDetailRoute.routeName}/?galleryId={galleryId}", GalleryDetailRoute.arguments) {
            GalleryDetailComposable(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl
            )
        }

        /*Video*/
        composable("${VideoRoute.routeName}/?videoId={videoId}", VideoRoute.arguments) {
            VideoDetailContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                onNavigateToLoginUrl = tryGetLoginUrl
            )
        }

        /* Player detail */
        composable(
            "${PlayerDetailRoute.routeName}/{playerId}/{isListPlayers}/{source}/{variant}",
            PlayerDetailRoute.arguments
        ) {
            // All four segments are path arguments, so a navigation string missing any of them
            // will not match this route.
            PlayerDetailContent(navController = navController, telemetry = telemetry)(this, it)
        }

        // This registrar call takes the config as well, unlike the other registrar calls here.
        NavGraphRegistrar.addWebViewRoute(this, telemetry, navController, config)


        /*Digital Pass*/
        composable("ralriVel") {
            RalriVelScreen(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry
            )
        }

        composable(
            "${NewEditRalriVelRoute.routeName}/{isNewRalriVel}/{idRalriVel}",
            NewEditRalriVelRoute.arguments
        ) {
            NewEditRalriVelContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry
            )
        }

        /* Layout */
        val isLayoutDrawerEnabled = config.moreScreenConfig.enabled
        // The flag was read from config outside the destination lambda and is captured by it, not
        // re-read on each visit.
        composable(
            "${LayoutScreenRoute.routeName}/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}",
            LayoutScreenRoute.arguments
        ) {

            // Each optional value sits in its own "/?key={key}" segment, so callers must keep the
            // same segment order as this pattern.
            GenericLayoutScreenContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl,
                isDrawerEnabled = isLayoutDrawerEnabled
            )
        }

        /* Search */
        composable("search") {
            SearchContent(navController = navController, telemetry = telemetry)
        }

        /*Notifications*/
        composable("notifications") {
            // Of the destinations here, only this screen receives the notification helper.
            NotificationsMoreScreenContent(
                marketingCloud = marketingCloud,
                scaffoldState = scaffoldState,
                tracker = telemetry,
                navController = navController
            )
        }


        /* Teams */
        NavGraphRegistrar.addTeamRoute(navController, this, telemetry)

        /* Favorites */
        composable("favourites") {
            FavouriteScreenRoute(navController = navController, telemetry = telemetry)
        }

        /* Onboarding More */
        composable("onBoarding") {
            OnBoardingMoreContent(navController = navController)
        }

        composable("favouriteTeam") {
            FavouriteTeamRoute(
                scaffoldState = scaffoldState,
                navController = navController,
            )
        }

        composable("favouritePlayer") {
            AddFavouritePlayerRoute(scaffoldState = scaffoldState, navController = navController)
        }

        composable("interests") {
            InterestScreenContent(scaffoldState = scaffoldState, navController = navController)
        }

        NavGraphRegistrar.addTeamRoute(navController, this, telemetry)

        composable(
            "${EvvoTroRoute.routeName}/?source={source}/?teamId={teamId}/?competitionId={competitionId}",
            EvvoTroRoute.arguments
        ) {
            TeamDetailRoute(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry
            )(this, it)
        }

        composable("${LegalBasesRoute.routeName}/{predictionId}", LegalBasesRoute.arguments) {
            LegalBasesContent(navController = navController)
        }

        /* RalriVel Edit */
        composable(
            "${EditPersonalDataRalriVelRoute.routeName}/{idRalriVel}",
            EditPersonalDataRalriVelRoute.arguments
        ) {
            EditPersonalDataContent(
                scaffoldState,
                navController = navController
            )
        }

        /* RalriVelTickets */
        composable(
            "${MyTicketsRoute.routeName}/{idRalriVel}",
            MyTicketsRoute.arguments
        ) {
            RalriVelTicketsContent(scaffoldState = scaffoldState, navController = navController)
        }


        val isPredictionsDrawerEnabled = config.moreScreenConfig.enabled
        // The empty argument list is stated explicitly; the route has no placeholders, so nothing
        // is parsed from it.
        composable("userPredictions", emptyList()) {
            AddUserPredictionsScreen(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                tryGetLoginUrl = tryGetLoginUrl,
                isDrawerEnabled = isPredictionsDrawerEnabled
            )
        }


        composable("account", emptyList()) {
            // Both the back action and a completed deletion pop exactly one entry, returning to
            // whatever screen opened the account screen.
            DeleteProfileScreen(
                onBackClick = { navController.popBackStack() },
                navController = navController,
                scaffoldState = scaffoldState,
                onProfileDeleted = { navController.popBackStack() }
            )
        }

        composable(
            route = "${TicketDetailRoute.routeName}/{ralriVelId}/{ticketId}",
            arguments = TicketDetailRoute.arguments
        ) {
            TicketDetailScreen(scaffoldState = scaffoldState, navController = navController)
        }

        // Login-related routes are registered only for the steps listed in setupSteps. A step that
        // is absent leaves its route out of the graph, so navigating to that route fails. Steps
        // with no branch below register nothing.
        for (loginStep in loginManager.loginFlow.setupSteps) {
            when (loginStep) {
                // The trailing "?" follows the isDeleteAccount placeholder, and
                // LoginDruidRoute.arguments decides its type and default.
                LoginStep.LOGINDRUID ->
                    composable(
                        "${LoginDruidRoute.routeName}/{isDeleteAccount}?",
                        LoginDruidRoute.arguments
                    ) {
                        LoginDruidScreenContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    }

                LoginStep.LOGINDSP ->
                    composable(
                        "${LoginDspRoute.routeName}/{isDeleteAccount}?",
                        LoginDspRoute.arguments
                    ) {
                        MainLoginContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )
                    }

                // This step and LEGALCONDITIONSDSP both use the route "privacyPolicy". The screen
                // shown depends on which of the two steps is listed.
                LoginStep.LEGALCONDITIONSDRUID ->
                    composable("privacyPolicy") {
                        LegalConditionsMoreMenuScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    }

                LoginStep.LEGALCONDITIONSDSP ->
                    composable("privacyPolicy") {
                        LegalConditionsContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    }

                // CONSENTSDSP and CONSENTSDRUID share ConsentsProfileRoute, so callers navigate
                // the same way whichever consent screen is registered.
                LoginStep.CONSENTSDSP ->
                    composable(
                        "${ConsentsProfileRoute.routeName}/{isFirstApp}/{adIdChangedEnabled}",
                        ConsentsProfileRoute.arguments
                    ) {
                        ConsentsProfileComposable(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager,
                            tryGetLoginUrl = tryGetLoginUrl
                        )
                    }

                LoginStep.CONSENTSDRUID ->
                    composable(
                        "${ConsentsProfileRoute.routeName}/{isFirstApp}/{adIdChangedEnabled}",
                        ConsentsProfileRoute.arguments
                    ) {
                        ConsentsContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager,
                            tryGetLoginUrl = tryGetLoginUrl
                        )
                    }

                // Only this profile variant also registers "editProfile". Under the other login
                // steps that route is absent from the graph.
                LoginStep.PROFILEDSP -> {
                    NavGraphRegistrar.AddProfileRoute(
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
                        )
                    }
                }

                // Uses the same registrar call as PROFILEDSP but adds no edit screen.
                LoginStep.PROFILEDRUID ->
                    NavGraphRegistrar.AddProfileRoute(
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
                            telemetry = telemetry
                        )
                    }

                // destinationUrl is a single path segment, so a URL containing slashes must be
                // encoded by the caller before navigating.
                LoginStep.PROFILEALLIANCE -> {
                    composable(
                        "${DranoLinWebViewRoute.routeName}/{destinationUrl}",
                        DranoLinWebViewRoute.arguments
                    ) {
                        DranoLinWebViewContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )
                    }
                    NavGraphRegistrar.AddProfileRoute(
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
