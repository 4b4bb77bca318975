/*
 * Draws the legal-bases screen for one prediction, with the id taken from the destination's
 * arguments and back press popping the entry.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import predictions2.LegalBasesScreen

class LegalBasesContent(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments or no predictionId key, and the screen then
        // gets an empty id.
        val predictionId = navBackStackEntry.arguments?.getString("predictionId")
        LegalBasesScreen(
            predictionId = predictionId ?: "",
            onBackPress = LegalBasesPopBack(navController)
        )
    }
}
