/*
 * Converts a remote brand-style DTO into a BrandStyles model in two stages. The raw corner and
 * shadow strings are first reduced to size enums, and each enum is then turned into its concrete
 * corner or shadow object.
 */
package app.converters

import com.weldaria.maker.repositories.remote.dto.config.BrandStylesDto
import corners.CornerRadius
import corners.BrandCorners
import corners.LargeCornerRadius
import corners.MediumCornerRadius
import corners.NoCornerRadius
import models.BrandStyles
import shadows.LargeShadow
import shadows.MediumShadow
import shadows.NoShadow
import shadows.BrandShadows
import shadows.ShadowSize
import shadows.SmallShadow

object BrandStylesMapper {
    @JvmStatic
    fun toBrandStyles(dto: BrandStylesDto): BrandStyles {
        // A missing id becomes an empty string, so BrandStyles always gets a non-null id.
        val id = dto.id ?: ""

        // Only "square" and "rounded" are recognised. Any other value, including null, gives the
        // medium radius.
        val cornerRadius = when (dto.corner) {
            "square" -> CornerRadius.NONE
            "rounded" -> CornerRadius.L
            else -> CornerRadius.M
        }

        val corner: BrandCorners = when (cornerRadius) {
            CornerRadius.NONE -> NoCornerRadius()
            CornerRadius.M -> MediumCornerRadius()
            CornerRadius.L -> LargeCornerRadius()
        }

        // Upper and lower case are listed separately, so "m" and "M" both give M. "0" and "o" give
        // NONE, and anything else, such as "S" or null, gives S.
        val shadowSize = when (dto.shadow) {
            "0","o" -> ShadowSize.NONE
            "M","m" -> ShadowSize.M
            "L","l" -> ShadowSize.L
            else -> ShadowSize.S
        }

        val shadow: BrandShadows = when (shadowSize) {
            ShadowSize.NONE -> NoShadow()
            ShadowSize.S -> SmallShadow()
            ShadowSize.M -> MediumShadow()
            ShadowSize.L -> LargeShadow()
            else -> SmallShadow()
        }

        return BrandStyles(
            id,
            corner,
            shadow
        )
    }
}
