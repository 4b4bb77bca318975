/*
 * Composable getters that return whichever player color set the nearest composition local provider
 * supplies.
 */
package colors.player

import androidx.compose.runtime.Composable

@Composable
fun getCardPlayer(): PlayerCardColors = PlayerColorKey.LocalCardPlayer.current

@Composable
fun getDetailPlayer(): ModuleStyleDetailPlayer = LocalPlayerDetailColors.current

@Composable
fun getListPlayer(): PlayerListColors = LocalPlayerColors.current
