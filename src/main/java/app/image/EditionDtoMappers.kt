package app.image

import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import editions.CurrentEditions

/**
 * The current edition the service answers with; a missing id becomes an empty string. (The first
 * commit calls it as com.google.android.gms.internal.measurement.d1_2.m, beside the image mappers.)
 */
fun TeamEditionDto.toCurrentEditions(): CurrentEditions = CurrentEditions(id = id.orEmpty())
