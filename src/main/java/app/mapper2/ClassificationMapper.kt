/*
 * Maps the standings response. toClassificationInfo maps each row through toClassificationItem,
 * which uses toQualify, toCaption, the group mapper and MatchMapper for the row's team. Each
 * missing value is replaced by an empty string, a zero or a blank object, so every mapped field
 * holds a value.
 */
package app.mapper2

import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.players.classification.CaptionDto
import com.weldaria.maker.repositories.remote.dto.players.classification.ClassificationInfoDto
import com.weldaria.maker.repositories.remote.dto.players.classification.QualifyDto
import com.weldaria.maker.repositories.remote.dto.players.classification.StandingDto
import games.TeamMatch
import groups.Group
import model.ImageModel
import standings.Caption
import standings.ClassificationInfo
import standings.ClassificationItem
import standings.Qualify

/*
 * Standings mappers (the first commit calls them as com.google.android.gms.common.api.internal.a_2.q,
 * .y and .p). Missing values become "", 0 and blank placeholders, as in the other football mappers.
 */

fun QualifyDto.toQualify(): Qualify =
    Qualify(id = id.orEmpty(), name = name.orEmpty(), type = type.orEmpty(), color = color.orEmpty())

/**
 * A missing id, name or color each becomes an empty string.
 */
fun CaptionDto.toCaption(): Caption =
    Caption(id = id.orEmpty(), name = name.orEmpty(), color = color.orEmpty())

/**
 * Each missing nested object gets its own blank: an empty Group, a TeamMatch of empty strings with
 * ImageModel.empty(), an empty list and false, and empty Qualify and Caption. Counts default to 0
 * and points to 0f. A missing position becomes 0, which comes before 1 when rows are sorted by it.
 * qualify and qualifyMethod both go through toQualify.
 */
fun StandingDto.toClassificationItem(): ClassificationItem =
    ClassificationItem(
        id = id.orEmpty(),
        group = group?.toGroup() ?: Group("", "", ""),
        team = team?.let(MatchMapper::mapTeamMatch) ?: TeamMatch(
            "", "", "", "", "", "", "", ImageModel.empty(), "", "", emptyList(), false, "", "", "", ""
        ),
        played = played ?: 0,
        points = points ?: 0f,
        won = won ?: 0,
        drawn = drawn ?: 0,
        lost = lost ?: 0,
        goalsFor = goalsFor ?: 0,
        goalsAgainst = goalsAgainst ?: 0,
        goalDifference = goalDifference ?: 0,
        position = position ?: 0,
        previousPosition = previousPosition ?: 0,
        qualify = qualify?.toQualify() ?: Qualify("", "", "", ""),
        qualifyMethod = qualifyMethod?.toQualify() ?: Qualify("", "", "", ""),
        caption = caption?.toCaption() ?: Caption("", "", ""),
    )

/**
 * total falls back to 0 on its own, so it need not match the size of data. A missing data gives an
 * empty list.
 */
fun ClassificationInfoDto.toClassificationInfo(): ClassificationInfo =
    ClassificationInfo(total = total ?: 0, data = data?.map { it.toClassificationItem() }.orEmpty())
