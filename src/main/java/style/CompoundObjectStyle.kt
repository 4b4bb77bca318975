/*
 * Style value grouping corner radius, border width and shadows, defaulting to medium corners, a 1
 * dp border and a small shadow.
 */
package style

import corners.BrandCorners
import corners.MediumCornerRadius
import shadows.BrandShadows
import shadows.SmallShadow

data class CompoundObjectStyle(
    internal val borderRadius: BrandCorners = MediumCornerRadius(),
    internal val borderWidth: BorderWidth = BorderWidth(),
    internal val shadows: BrandShadows = SmallShadow(),
)
