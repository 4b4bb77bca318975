/*
 * Holds a single shared composable lambda that shows a LoadingIndicator. It ignores its scope and
 * back stack entry, and it is created once in this object rather than on each composition.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import components.LoadingIndicator

internal object NavgraphComposableSingletons {
    /**
     * The integer is the lambda's key, and `false` marks it as untracked. The indicator is called
     * with the given composer and no change flags.
     */
    val screenLambda: ComposableLambda =
        composableLambdaInstance(
            1040168551,
            false
        ) { scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int ->
            LoadingIndicator(composer, 0)
        }
}
