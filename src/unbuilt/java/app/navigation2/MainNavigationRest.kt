// The routes of createMainNavigation (app/navigation2/MainNavigation.kt) whose screens are not in the
// build, as written there, each to go back in its place once its screen is in (README): the
// DranoLin sign-in and web view of the LOGINALLIANCE and
// PROFILEALLIANCE steps (SignInDranoLinScreen, DranoLinWebViewContent).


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
