package shadows

import androidx.compose.ui.unit.Dp

/**
 * The shadow under raised shapes, set by the branding's shadow size.
 */
sealed interface BrandShadows {
    /** The elevation that casts the shadow. */
    val elevation: Dp
}
