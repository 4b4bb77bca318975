package corners

import androidx.compose.ui.unit.Dp

/**
 * The corner radii of the app's shapes, set by the branding's corner style.
 */
sealed interface BrandCorners {
    /** Labels and badges. */
    val small: Dp

    /** Images and list items. */
    val medium: Dp

    /** Sheets and large panels. */
    val large: Dp

    /** Cards. */
    val card: Dp

    /** Buttons. */
    val button: Dp
}
