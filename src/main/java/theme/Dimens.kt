package theme

import androidx.compose.runtime.Composable
import app.theme.Spacings
import app.theme.ThemeAccessors
import corners.BrandCorners

/** The current theme's corner radii, as the hero drawers read them (`dimens().radius`). */
class Dimens(val radius: BrandCorners)

@Composable
fun dimens(): Dimens = Dimens(ThemeAccessors.objectStyle.borderRadius)

/** The current theme's spacings. */
@Composable
fun spacing(): Spacings = ThemeAccessors.spacings
