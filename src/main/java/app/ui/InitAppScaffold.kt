/*
 * Wraps app content in a Material Scaffold driven by the caller's ScaffoldState, so snackbars
 * shown through that state appear in the default SnackbarHost. The background colour comes from
 * the theme. The content sits in a Box padded by the scaffold's inner padding, which keeps it
 * clear of the scaffold's own bars.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldaria.styles.ui.theme.Theme

@Composable
internal fun InitAppScaffold(
    scaffoldState: ScaffoldState,
    content: @Composable () -> Unit,
) {
    val colors = Theme.colors

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
        floatingActionButtonPosition = FabPosition.Center,
        backgroundColor = colors.background,
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues), content = { content() })
    }
}
