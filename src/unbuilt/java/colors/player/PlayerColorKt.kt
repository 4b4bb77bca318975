package colors.player

import androidx.compose.runtime.Composable

/**
 * Must run inside composition. Returns the nearest provided value above the caller.
 */
@Composable
fun getCardPlayer(): PlayerCardColors = LocalPlayerCardColors.current

@Composable
fun getDetailPlayer(): PlayerDetailColors = LocalPlayerDetailColors.current

@Composable
fun getListPlayer(): PlayerListColors = LocalPlayerListColors.current
