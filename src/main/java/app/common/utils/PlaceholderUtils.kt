/*
 * Chooses placeholder drawables from the current ThemeLocal value. Only LIGHT selects the first
 * branch, and every other mode takes the second.
 */
package app.common.utils

import androidx.compose.runtime.Composable
import app.theme.ThemeHost.ThemeLocal
import app.theme.ThemeMode
import com.weldaria.maker.common.R

/**
 * Gives the opposite of getPlaceholderPlayerByTheme for the same theme.
 */
@Composable
fun getPlaceholderPlayerByReverseTheme(): Int =
    if (ThemeLocal.current == ThemeMode.LIGHT) R.drawable.placeholder_player_dark else R.drawable.placeholder_player_ligth

@Composable
fun getPlaceholderPlayerByTheme(): Int =
    if (ThemeLocal.current == ThemeMode.LIGHT) R.drawable.placeholder_player_ligth else R.drawable.placeholder_player_dark

@Composable
fun getPlaceholderShieldByTheme(): Int =
    if (ThemeLocal.current == ThemeMode.LIGHT) R.drawable.placeholder_shield_light else R.drawable.placeholder_shield_dark
