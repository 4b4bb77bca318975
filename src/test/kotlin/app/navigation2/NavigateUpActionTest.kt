/*
 * Checks that NavigateUpAction, invoked as a function, pops the predictions screen that
 * navigateToPredictions pushed and returns to the home start destination. Each step runs in its
 * own runOnIdle, so composition and navigation settle between the push, the up action and the
 * assertion.
 */
package app.navigation2

import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.navigateToPredictions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigateUpActionTest {
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The activity has to be registered with Robolectric's package manager before the compose rule
     * launches it, so register is the outer rule.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(register).around(compose)

    @Test
    fun upFromThePredictionsScreenLeavesIt() {
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "home") {
                composable("home") { Text("home") }
                composable("userPredictions") { Text("predictions") }
            }
        }
        compose.runOnIdle { navController.navigateToPredictions() }
        compose.runOnIdle { NavigateUpAction(navController)() }
        compose.runOnIdle { assertEquals("home", navController.currentDestination?.route) }
    }
}
