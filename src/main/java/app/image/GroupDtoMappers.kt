package app.image

import com.weldaria.maker.repositories.remote.dto.players.classification.teamseditions.GroupDto
import groups.Group

/**
 * A competition group; missing fields become empty strings. (The first commit calls it as
 * com.google.android.gms.internal.measurement.d1_2.j, beside the image mappers.)
 */
fun GroupDto.toGroup(): Group = Group(
    id = id.orEmpty(),
    name = name.orEmpty(),
    shortName = shortName.orEmpty(),
)
