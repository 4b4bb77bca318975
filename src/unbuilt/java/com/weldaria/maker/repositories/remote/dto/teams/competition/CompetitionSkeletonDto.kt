package com.weldaria.maker.repositories.remote.dto.teams.competition

import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.games.CompetitionDto
import com.weldaria.maker.repositories.remote.dto.players.games.EditionDto
import com.weldaria.maker.repositories.remote.dto.players.games.SeasonDto
import hm.k_2

/**
 * Any part of the skeleton may be null. currentGameweek appears both here and on each RoundDto,
 * and nothing here ties them together.
 */
data class CompetitionSkeletonDto(
    @k_2(name = "season") val season: SeasonDto?,
    @k_2(name = "edition") val edition: EditionDto?,
    @k_2(name = "competition") val competition: CompetitionDto?,
    @k_2(name = "rounds") val rounds: List<RoundDto>?,
    @k_2(name = "currentGameweek") val currentGameweek: GameweekDto?
)
