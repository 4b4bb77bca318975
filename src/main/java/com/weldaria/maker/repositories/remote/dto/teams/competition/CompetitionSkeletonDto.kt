/*
 * Moshi maps season, edition, competition, rounds and current gameweek from JSON onto nullable
 * properties, so callers must null-check each one. Each round is a `RoundDto`, which nests its own
 * groups and gameweeks.
 */
package com.weldaria.maker.repositories.remote.dto.teams.competition

import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.games.CompetitionDto
import com.weldaria.maker.repositories.remote.dto.players.games.EditionDto
import com.weldaria.maker.repositories.remote.dto.players.games.SeasonDto
import com.squareup.moshi.Json

/**
 * `currentGameweek` appears here and on each `RoundDto`, and nothing in this class ties the two
 * together.
 */
data class CompetitionSkeletonDto(
    @Json(name = "season") val season: SeasonDto?,
    @Json(name = "edition") val edition: EditionDto?,
    @Json(name = "competition") val competition: CompetitionDto?,
    @Json(name = "rounds") val rounds: List<RoundDto>?,
    @Json(name = "currentGameweek") val currentGameweek: GameweekDto?
)
