package app.ui.pagertabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The screen a tabbed layout is drawn on: its width in dp.
 */
data class AdaptiveLayoutInfo(val screenWidthDp: Int)

/** The layout info of the screen the caller is composed on. */
@Composable
@ReadOnlyComposable
fun currentLayoutInfo(): AdaptiveLayoutInfo = AdaptiveLayoutInfo(LocalConfiguration.current.screenWidthDp)
