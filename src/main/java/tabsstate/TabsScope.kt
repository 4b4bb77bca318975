package tabsstate

import androidx.compose.runtime.Composable
import app.ui.pagertabs.AdaptiveLayoutInfo
import app.ui.pagertabs.currentLayoutInfo

/** The layout a tab row is drawn for (the screen's width). */
@Composable
fun rememberTabsScope(): AdaptiveLayoutInfo = currentLayoutInfo()
