// The routes of createMainNavigation (app/navigation2/MainNavigation.kt) whose screens are not in the
// build, as written there, each to go back in its place once its screen is in (README):
// the layout route (genericLayoutScreenContent: LayoutGenericScreen, LayoutGenericViewModel), the
// ticket detail (TicketDetailRoute: ralrivel.ui.TicketDetailScreen; note it is built but never
// invoked with (this, it)), and the DranoLin sign-in and web view of the LOGINALLIANCE and
// PROFILEALLIANCE steps (SignInDranoLinScreen, DranoLinWebViewContent).

        /* Layout */
        val isLayoutDrawerEnabled = config.moreScreenConfig.showLogin
        // The flag was read from config outside the destination lambda and is captured by it, not
        // re-read on each visit.
        composable(
            "${LayoutScreenRoute.routeName}/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}",
            LayoutScreenRoute.arguments.orEmpty()
        ) {

            // Each optional value sits in its own "/?key={key}" segment, so callers must keep the
            // same segment order as this pattern.
            genericLayoutScreenContent(
                scaffoldState = scaffoldState,
                navController = navController,
                telemetry = telemetry,
                loginManager = loginManager,
                startService = tryGetLoginUrl,
                isFirstTimeNotifications = isLayoutDrawerEnabled
            )(this, it)
        }


        composable(
            route = "${TicketDetailRoute.routeName}/{ralriVelId}/{ticketId}",
            arguments = TicketDetailRoute.arguments.orEmpty()
        ) {
            app.navigation2.TicketDetailRoute(scaffoldState = scaffoldState, navController = navController)
        }


                LoginStep.LOGINALLIANCE ->
                    composable("signInDranoLin", emptyList()) {
                        SignInDranoLinScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )(this, it)
                    }


                // destinationUrl is a single path segment, so a URL containing slashes must be
                // encoded by the caller before navigating.
                LoginStep.PROFILEALLIANCE -> {
                    composable(
                        "${DranoLinWebViewRoute.routeName}/{destinationUrl}",
                        DranoLinWebViewRoute.arguments.orEmpty()
                    ) {
                        DranoLinWebViewContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry
                        )(this, it)
                    }
                    // (and the profile route, which stays in MainNavigation.kt)
                }
