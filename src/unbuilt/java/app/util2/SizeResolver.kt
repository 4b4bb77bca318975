package app.util2

import app.image.size.Dimension
import app.image.size.ScaleStrategy

// Pixel dimensions resolve to their value, others to the extreme matching the scale strategy.
internal fun Dimension.resolveDimension(scaleStrategy: ScaleStrategy): Int {
    // The when over ScaleStrategy has no else, so a new strategy needs its own branch here.
    // Non-pixel results are the Int extremes, not real sizes.
    return when (this) {
        is Dimension.Pixels -> px
        else -> when (scaleStrategy) {
            ScaleStrategy.FIT -> Integer.MAX_VALUE
            ScaleStrategy.FILL -> Integer.MIN_VALUE
        }
    }
}
