package com.weldaria.maker.repositories.remote.dto.players.comments

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.players.events.EventsTypeDto
import com.weldaria.maker.repositories.remote.dto.players.games.PeriodDto
import com.weldaria.maker.repositories.remote.dto.players.lineups.LineupPlayerDto

/**
 * One live comment of a match.
 */
data class CommentDto(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: EventsTypeDto?,
    @Json(name = "period") val period: PeriodDto?,
    @Json(name = "relatedPlayer") val relatedPlayer: LineupPlayerDto?,
    @Json(name = "relatedPlayerSecondary") val relatedPlayerSecondary: LineupPlayerDto?,
    @Json(name = "minute") val minute: Int?,
    @Json(name = "second") val second: Int?,
    @Json(name = "time") val time: String?,
    @Json(name = "content") val content: String?,
)
