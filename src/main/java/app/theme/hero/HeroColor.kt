/*
 * Exposes the current LocalHeroColors value to composables, all-null if unprovided.
 */
package app.theme.hero

import androidx.compose.runtime.Composable

object HeroColor {
    val heroColors: ModuleStyleHeroItem
        @Composable
        get() {
            return LocalHeroColors.current
        }
}
