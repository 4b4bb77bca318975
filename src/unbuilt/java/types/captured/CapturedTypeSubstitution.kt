/*
 * Substitutes each captured type constructor with its own projection, and leaves every other key
 * unsubstituted by returning null.
 */
package types.captured

import mr.CapturedTypeConstructor
import zr.TypeProjection

class CapturedTypeSubstitution : zr.TypeSubstitution() {
    override operator fun get(key: zr.ListItem): TypeProjection? {
        val capturedTypeConstructor = key as? CapturedTypeConstructor
        if (capturedTypeConstructor == null) return null
        // A star projection becomes an out-projection of its type, so the star turns into an
        // explicit covariant bound.
        if (capturedTypeConstructor.projection().isStarProjection()) {
            return zr.TypeProjectionImpl(
                    capturedTypeConstructor.projection().type,
                    zr.Variance.OUT_VARIANCE
            )
        } else {
            return capturedTypeConstructor.projection()
        }
    }
}
