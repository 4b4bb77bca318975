/*
 * Builds the app's initial navigation graph from the login flow. The flow picks the start route
 * from the login manager's flags, and only the steps it lists as initial get a destination. Each
 * destination calls a screen factory with the AnimatedContentScope and the back-stack entry. All
 * of them share the same scaffold state, tracker, login manager and controller. The loading and
 * web-view routes are handed to NavGraphRegistrar.
 */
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
import app.navigation4.NavRoute
import app.push.NotificationHelper
import onboarding.OnBoardingScreen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Must be called from composition. deepLink defaults to null, so the main screen then gets no deep
 * link, and startService is passed on as the main screen's setup-complete callback.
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
    // The start route comes from getStartDestination and the routes come from getInitialSteps, so
    // the two must agree, because NavHost needs its start destination to be one of the routes
    // registered below. The notifications flag is passed as the StateFlow itself, not as its
    // current value.
    NavHost(
        navController = navController,
        startDestination = loginManager.loginFlow.getStartDestination(
            loginManager.isLogInVerified, loginManager.loginUrlAvailable, loginManager.onboardingRequired,
            loginManager.druEnabled, loginManager.isFirstTimeApp, showNotificationsFirstTime
        ),
    ) {
        // Read once each time the builder runs. The login-Druid, main and notifications
        // destinations capture this value, so a later change reaches them only when the graph is
        // built again.
        val isDruIdEnabled = loginManager.druEnabled

        // Only the destinations of the steps the login flow uses are registered.
        loginManager.loginFlow.getInitialSteps().forEach { step ->
            when (step) {
                // Registered through NavGraphRegistrar on this graph builder rather than with
                // composable here.
                LoginStep.NAVBARLOADING -> NavGraphRegistrar.addLoadingRoute(navController, this, telemetry)

                // Continue always leads to login, with the first-run notifications flag; this
                // screen does not decide the next step itself.
                LoginStep.ONBOARDING -> {
                    composable(
                        route = "onBoarding",
                    ) {
                        // The factory returns an AnimatedContentScope extension lambda, and
                        // calling it with (this, it) passes the scope as receiver and the
                        // back-stack entry as argument.
                        OnBoardingContent(loginManager, navController)(this, it)
                    }
                }

                // The bare route name, as the flow's start destination gives it: isDeleteAccount
                // is not in it, so it is not declared here (the route reads it as false).
                LoginStep.LOGINDSP -> {
                    composable(
                        route = NavRoute.LoginDspRoute.routeName.orEmpty(),
                        content = { LoginDspRoute(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            appNavigator = telemetry,
                            userState = loginManager
                        )(this, it) }
                    )
                }

                LoginStep.LOGINDRUID -> {
                    // Registered under "loginDruidInit". druEnabled is the value captured when the
                    // builder ran, not one that is reread on composition.
                    composable(
                        route = "loginDruidInit",
                        content = { LoginDruIdRoute(
                            scaffoldState = scaffoldState,
                            contentNavigator = telemetry,
                            navController = navController,
                            userState = loginManager,
                            druEnabled = isDruIdEnabled
                        )(this, it) }
                    )
                }

                LoginStep.CONSENTSDRUID -> {
                    composable(
                        route = "consentsAllDruid",
                        content = { ConsentsAllDruIdContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            state = loginManager
                        )(this, it) }
                    )
                }

                LoginStep.CONSENTSDSP -> {
                    composable(
                        route = "consentsAllDsp",
                        content = { AddConsentsDspContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            state = loginManager
                        )(this, it) }
                    )
                }

                LoginStep.LEGALCONDITIONSDSP -> {
                    composable(
                        route = "privacyPolicy",
                        content = { LegalConditionsDspContent(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            navigator = telemetry,
                            state = loginManager
                        )(this, it) }
                    )
                }

                // Uses the same "privacyPolicy" route as LEGALCONDITIONSDSP, so navigating to that
                // route shows whichever of the two legal-conditions screens the flow lists among
                // its initial steps.
                LoginStep.LEGALCONDITIONSDRUID -> {
                    composable(
                        route = "privacyPolicy",
                        content = { LegalConditionsDruidScreen(
                            scaffoldState = scaffoldState,
                            navController = navController,
                            dataLayerTracker = telemetry,
                            loginManager = loginManager
                        )(this, it) }
                    )
                }

                LoginStep.MAINSCREEN -> {
                    // Declares no arguments, so the main screen gets its inputs, such as
                    // firstTimeOpen and the deep link, from this function and not from the
                    // back-stack entry.
                    composable(
                        route = "main",
                        arguments = emptyList()
                    ) {
                        MainScreenScaffold(
                            config = config,
                            deepLink = deepLink,
                            showNavBar = isDruIdEnabled,
                            bundle = firstTimeOpen,
                            dataLayerTracker = telemetry,
                            notificationHelper = marketingCloud,
                            loginManager = loginManager,
                            onSetupComplete = startService
                        )(this, it)
                    }
                }

                // Also handed to NavGraphRegistrar, which, unlike the loading route, is also given
                // the config.
                LoginStep.WEBVIEW -> NavGraphRegistrar.addWebViewRoute(this, telemetry, navController, config)

                // The notifications step runs its own OnboardingComposable but is handed the outer
                // navController, so it can leave this graph.
                LoginStep.NOTIFICATIONS -> {
                    // enabled is the captured druEnabled value, and marketingCloud is passed as
                    // the consents model.
                    composable(route = "notifications") {
                        OnboardingComposable(
                            consentsModel = marketingCloud,
                            enabled = isDruIdEnabled,
                            scaffoldState = scaffoldState,
                            sessionStore = telemetry,
                            navController = navController,
                        )(this, it)
                    }
                }

                // No flow lists a profile or Alliance-login step among its initial steps.
                else -> Unit
            }
        }
    }
}
