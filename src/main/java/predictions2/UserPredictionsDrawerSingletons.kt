/*
 * Holds one shared composable that draws a tab-row divider coloured from the theme's tabs divider
 * colour.
 */
package predictions2

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import app.theme.ThemeHost.ColorsLocal

internal object UserPredictionsDrawerSingletons {
	val `lambda-1` =
		@Composable
		{
                        TabRowDefaults.Divider(color = ColorsLocal.current.tabs.divider)
		}
}
