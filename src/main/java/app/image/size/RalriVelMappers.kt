package app.image.size

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import ralrivel.model.RalriVel

/**
 * Missing fields become empty strings. Moved here from ImageMappers.kt, whose other mappers are not
 * in the build yet.
 */
internal fun RalriVelDto.ralriVelFromDto(): RalriVel =
    RalriVel(
        id = this.id.orEmpty(),
        name = this.name.orEmpty(),
        number = this.number.orEmpty(),
        documentNumber = this.documentNumber.orEmpty(),
        pin = this.pin.orEmpty()
    )
