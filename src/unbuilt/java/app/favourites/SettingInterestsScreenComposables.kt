/*
 * Wraps the interests save-button lambda in a ComposableLambda under a fixed key, so callers share
 * one instance.
 */
package app.favourites

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object SettingInterestsScreenComposables {
    @JvmField
    val saveButtonLambda: ComposableLambda =
        composableLambdaInstance(-402503937, false, SettingInterestsSaveButton.INSTANCE)
}
