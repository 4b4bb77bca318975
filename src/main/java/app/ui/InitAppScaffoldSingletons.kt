/*
 * Provides shared composable lambdas that put a snackbar host on screen and render every snackbar
 * it shows through SnackbarContent.
 */
package app.ui

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import snackbar.SnackbarContent

object InitAppScaffoldSingletons {

    /**
     * Passes each snackbar's data straight to SnackbarContent.
     */
    val initAppScaffoldSnackbar: @Composable (SnackbarData) -> Unit = { data ->
        SnackbarContent(data)
    }

    /**
     * Shows the snackbars queued on the given state and draws each one with
     * initAppScaffoldSnackbar.
     */
    val initAppScaffoldHost: @Composable (SnackbarHostState) -> Unit = { state ->
        SnackbarHost(
            hostState = state,
            snackbar = initAppScaffoldSnackbar
        )
    }

}
