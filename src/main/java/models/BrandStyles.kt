package models

import corners.BrandCorners
import shadows.BrandShadows

/**
 * The club's brand styles: the corner radius and the shadow of its cards.
 */
data class BrandStyles(
    val id: String,
    val corner: BrandCorners,
    val shadow: BrandShadows,
)
