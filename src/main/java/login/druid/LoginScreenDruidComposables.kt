/*
 * Holds a snackbar host slot that renders nothing, for screens that need one.
 */
package login.druid

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

object LoginScreenDruidComposables {
    // Empty snackbar host content
    val snackbarLambda: @Composable (SnackbarHostState) -> Unit = {}
}
