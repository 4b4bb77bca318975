package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/*
 * The theme colours that screens read on their own, outside a colour group. Readable only during
 * composition.
 */

/** Behind every screen. */
@Composable
@ReadOnlyComposable
fun backgroundColor(): Color = ThemeHost.ColorsLocal.current.background

/** Bars, sheets and other raised areas. */
@Composable
@ReadOnlyComposable
fun surfaceColor(): Color = ThemeHost.ColorsLocal.current.surface

/** Titles and body text. */
@Composable
@ReadOnlyComposable
fun primaryTextColor(): Color = ThemeHost.ColorsLocal.current.text.primary

/** Labels, hints and other secondary text. */
@Composable
@ReadOnlyComposable
fun secondaryTextColor(): Color = ThemeHost.ColorsLocal.current.text.secondary

/** The fill of filled buttons. */
@Composable
@ReadOnlyComposable
fun buttonBackgroundColor(): Color = ThemeHost.ColorsLocal.current.primaryButton.background

/** Labels and icons on filled buttons. */
@Composable
@ReadOnlyComposable
fun buttonTextColor(): Color = ThemeHost.ColorsLocal.current.primaryButton.text

/** Delete and other actions that can't be undone. */
@Composable
@ReadOnlyComposable
fun destructiveColor(): Color = ThemeHost.ColorsLocal.current.destructive

/** A colour a module's colour set may leave unset; unset draws nothing of its own. */
fun colorOrUnspecified(color: Color?): Color = color ?: Color.Unspecified
