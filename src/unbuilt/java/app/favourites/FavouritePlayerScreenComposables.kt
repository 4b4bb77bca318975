/*
 * Wraps the player save-button lambda in a ComposableLambda under a fixed key, so callers share
 * one instance.
 */
package app.favourites

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object FavouritePlayerScreenComposables {
    @JvmField
    val saveButtonLambda: ComposableLambda =
        composableLambdaInstance(1681459204, false, FavouritePlayerSaveButton.INSTANCE)
}
