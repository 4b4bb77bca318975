package app.navigation2

import android.os.Bundle
import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.authentication.login.LoginManager
import app.authentication.login.LoginStep
import app.config3.Config
import app.deeplink.DeepLink
import app.push.NotificationHelper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the app's first NavHost. Both the start destination and the set of registered routes come
 * from loginManager.loginFlow, so the computed start route must be one of the routes registered
 * below.
 */
@Composable
fun createInitNavigation(
    telemetry: DataLayerTracker,
    marketingCloud: NotificationHelper,
    scaffoldState: ScaffoldState,
    config: Config,
    navController: NavHostController,
    deepLink: DeepLink? = null,
    loginManager: LoginManager,
    startService: () -> Unit,
    firstTimeOpen: Bundle?,
    showNotificationsFirstTime: MutableStateFlow<Boolean>,
) {
    NavHost(
        navController = navController,
        startDestination = loginManager.loginFlow.getStartDestination(
            loginManager.loggedIn, loginManager.setupComplete, loginManager.onboardingEnabled,
            loginManager.druEnabled, loginManager.firstTime, showNotificationsFirstTime
        ),
    ) {
        // Read once while the graph is built; every screen below receives this same value.
        val isDruIdEnabled = loginManager.druEnabled

        // Only the destinations of the steps the login flow uses are registered.
        loginManager.loginFlow.getInitialSteps().forEach { step ->
            when (step) {
                LoginStep.NAVBARLOADING -> navController.addLoadingRoute(this, telemetry)

                // Continue always leads to login; this screen does not decide the next step
                // itself.
                LoginStep.ONBOARDING -> {
                    composable(
                        route = "onBoarding",
                    ) {
                        OnBoardingScreen(
                            loginManager = loginManager,
                            onContinueClicked = {
                                navController.navigateToLogin()
                            }
                        )
                    }
                }

                // Route pattern and argument declarations both come from LoginDspRoute, so they
                // cannot drift apart.
                LoginStep.LOGINDSP -> {
                    composable(
                        route = LoginDspRoute.routeName,
                        arguments = LoginDspRoute.arguments,
                        content = LoginDspContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    )
                }

                // Registered as "loginDruidInit", a route distinct from the other login screens.
                LoginStep.LOGINDRUID -> {
                    composable(
                        route = "loginDruidInit",
                        content = LoginDruIdRoute(
                            scaffoldState = scaffoldState,
                            telemetry = telemetry,
                            navController = navController,
                            loginManager = loginManager,
                            isDruIdEnabled = isDruIdEnabled
                        )
                    )
                }

                LoginStep.CONSENTSDRUID -> {
                    composable(
                        route = "consentsAllDruid",
                        content = addConsentsDruidId(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            loginManager = loginManager
                        )
                    )
                }

                LoginStep.CONSENTSDSP -> {
                    composable(
                        route = "consentsAllDsp",
                        content = addConsentsDsp(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            loginManager = loginManager
                        )
                    )
                }

                // Uses the same "privacyPolicy" route as LEGALCONDITIONSDRUID, so callers navigate
                // there identically whichever variant the flow registers.
                LoginStep.LEGALCONDITIONSDSP -> {
                    composable(
                        route = "privacyPolicy",
                        content = LegalConditionsDspContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    )
                }

                // Same route as the DSP legal screen; only the content differs.
                LoginStep.LEGALCONDITIONSDRUID -> {
                    composable(
                        route = "privacyPolicy",
                        content = LegalConditionsDruidScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            telemetry = telemetry,
                            loginManager = loginManager
                        )
                    )
                }

                // "main" declares no arguments, so any deep link data reaches LayoutScreen through
                // the deepLink parameter instead.
                LoginStep.MAINSCREEN -> {
                    composable(
                        route = "main",
                        arguments = emptyList()
                    ) {
                        LayoutScreen(
                            config = config,
                            deepLink = deepLink,
                            isDruIdEnabled = isDruIdEnabled,
                            firstTimeOpen = firstTimeOpen,
                            telemetry = telemetry,
                            marketingCloud = marketingCloud,
                            loginManager = loginManager,
                            startService = startService
                        )
                    }
                }

                LoginStep.WEBVIEW -> addWebViewRoute(telemetry, navController, config)

                // The notifications step runs its own OnboardingNavigation but is handed the outer
                // navController, so it can leave this graph.
                LoginStep.NOTIFICATIONS -> {
                    composable(route = "notifications") {
                        OnboardingNavigation(
                            marketingCloud = marketingCloud,
                            isDruIdEnabled = isDruIdEnabled,
                            scaffoldState = scaffoldState,
                            telemetry = telemetry,
                            navController = navController,
                        )
                    }
                }
            }
        }
    }
}
