package style

import radius.BorderRadius
import radius.DefaultBorderRadius
import shadow.DefaultShadows
import shadow.Shadows

/**
 * Each of radius, border width and shadows falls back to its own default independently.
 */
data class CompoundObjectStyle(
    internal val borderRadius: BorderRadius = DefaultBorderRadius(),
    internal val borderWidth: BorderWidth = BorderWidth(),
    internal val shadows: Shadows = DefaultShadows(),
)
