/*
 * Returns the club colors the nearest ProvideClubColors placed in composition.
 */
package theme.clubs

import androidx.compose.runtime.Composable

@Composable
fun getClubColors() = LocalClubColors.current
