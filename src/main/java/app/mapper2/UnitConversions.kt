/*
 * Converts the nullable network DTOs for games, gameweeks, tickets and QuaviLor winners into
 * non-null domain models. A missing string becomes an empty string, a missing number zero and a
 * missing flag false, so callers only need null checks on a game's ticketing and on a QuaviLor
 * winner player, which stay nullable. gamesItemToDomain is the hub: the list mappers for gameweek
 * pages, current/next/previous buckets and ticket modules route each element through it. It in
 * turn calls the season, competition, edition, team, gameweek, period and ticketing mappers.
 * Competition and TeamItem are import aliases for games.MatchInfo and games.TeamMatch.
 */
package app.mapper2

import app.mapping.toPreferredFoot
import app.image.toImageModel
import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.quavilor.QuaviLorPetitionDto
import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.games.CompetitionDto
import com.weldaria.maker.repositories.remote.dto.players.games.EditionDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesDataInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesItemDto
import com.weldaria.maker.repositories.remote.dto.players.games.PeriodDto
import com.weldaria.maker.repositories.remote.dto.players.games.SeasonDto
import com.weldaria.maker.repositories.remote.dto.players.games.TeamGamesDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketingDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketsDataDto
import data.mapper.toPosition
import data.mapper.toVenue
import games.MatchInfo as Competition
import games.Edition
import games.GameEvent
import games.GameStats
import games.GameTickets
import games.Gameweek
import games.GamesInfo
import games.GamesItem
import games.MatchesGameweek
import games.Period
import games.Season
import games.TeamMatch as TeamItem
import games.TicketModule
import groups.Group
import model.ImageModel
import model.ImageSize2
import match.motm.QuaviLor
import match.motm.QuaviLorPetition
import match.motm.QuaviLorPlayer
import players.PositionModel
import players.PreferredFoot
import venues.VenueModel

/**
 * Fills each missing field of the competition with an empty string or false; both flags default to
 * false, never true.
 */
fun competitionToDomain(dto: CompetitionDto): Competition {
    return Competition(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        main = dto.main ?: false,
        enabledLayout = dto.enabledLayout ?: false,
        source = dto.source.orEmpty()
    )
}

fun editionToDomain(dto: EditionDto): Edition {
    return Edition(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty()
    )
}

/**
 * Maps one page of games. A null list becomes an empty list, and total falls back to 0 on its own,
 * so a response with total 5 but no data yields total 5 with no items.
 */
fun gamesDataInfoToDomain(dto: GamesDataInfoDto): MatchesGameweek {
    return MatchesGameweek(
        total = dto.total ?: 0,
        data = dto.data?.map { gamesItemToDomain(it) }.orEmpty()
    )
}

/**
 * Maps the three game buckets separately with gamesItemToDomain; each null bucket becomes an empty
 * list without affecting the others. Total is copied (or 0), not recomputed from the bucket sizes.
 */
fun gamesInfoToDomain(dto: GamesInfoDto): GamesInfo {
    return GamesInfo(
        total = dto.total ?: 0,
        current = dto.current?.map { gamesItemToDomain(it) }.orEmpty(),
        next = dto.next?.map { gamesItemToDomain(it) }.orEmpty(),
        previous = dto.previous?.map { gamesItemToDomain(it) }.orEmpty()
    )
}

/**
 * Builds a fully populated GamesItem: every nested object whose DTO is absent is replaced by a
 * placeholder of empty strings, zeros, false and empty lists, so UI code can read nested fields
 * directly. The one exception is ticketing, which stays null when the DTO has none, while
 * ticketsDataToDomain uses an empty GameStats instead.
 */
fun gamesItemToDomain(dto: GamesItemDto): GamesItem {
    // The team placeholders pass sixteen positional arguments in the same order as the named ones
    // in teamGamesToDomain, so they must be edited together if the team model's constructor
    // changes.
    return GamesItem(
        season = dto.season?.let { seasonToDomain(it) } ?: Season("", ""),
        competition = dto.competition?.let { competitionToDomain(it) } ?: Competition(
            "",
            "",
            false,
            false,
            ""
        ),
        edition = dto.edition?.let { editionToDomain(it) } ?: Edition("", ""),
        group = dto.group?.let { it.toGroup() } ?: Group(
            "",
            "",
            ""
        ),
        homeTeam = dto.homeTeam?.let { teamGamesToDomain(it) } ?:  TeamItem("", "", "", "", "", "", "", ImageModel("","","","",
            ImageSize2("","")),"", "", emptyList(), false, "","","","", ),
        awayTeam = dto.awayTeam?.let { teamGamesToDomain(it) } ?:  TeamItem("", "", "", "", "", "", "", ImageModel("","","","",
            ImageSize2("","")),"", "", emptyList(), false, "","","","", ),
        gameweek = dto.gameweek?.let { gameweekToDomain(it) } ?: Gameweek("", "", "", 0),
        venue = dto.venue?.let { it.toVenue() } ?: VenueModel("", "", ""),
        period = dto.period?.let { periodToDomain(it) } ?: Period("", "", "", ""),
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        shortName = dto.shortName.orEmpty(),
        slug = dto.slug.orEmpty(),
        date = dto.date.orEmpty(),
        time = dto.time.orEmpty(),
        homeScore = dto.homeScore ?: 0,
        awayScore = dto.awayScore ?: 0,
        enabledLayout = dto.enabledLayout ?: false,
        ticketing = dto.ticketing?.let { ticketingToDomain(it) },
        venueAreaId = dto.venueAreaId.orEmpty(),
        venueName = dto.venueName.orEmpty()
    )
}

/**
 * A missing week number defaults to 0, matching the fallback Gameweek used in gamesItemToDomain.
 */
fun gameweekToDomain(dto: GameweekDto): Gameweek {
    return Gameweek(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        shortName = dto.shortName.orEmpty(),
        week = dto.week ?: 0
    )
}

/**
 * Total defaults to 0 and a null data list becomes empty, but each entry's winnerPlayer stays null
 * when the DTO has none; only the player's inner fields get placeholders.
 */
fun quaviLorToDomain(dto: QuaviLorPetitionDto): QuaviLorPetition {
    return QuaviLorPetition(
        total = dto.total ?: 0,
        data = dto.data?.map {
            // Player fallbacks: a missing position becomes a PositionModel with id -1 and empty
            // strings, and a missing image uses ImageSize2(null, null), unlike the empty-string
            // sizes in the team image fallbacks.
            QuaviLor(
                gameId = it.gameId ?: "",
                widgetId = it.widgetId ?: "",
                winnerPlayer = it.winnerPlayer?.let { playerDto ->
                    QuaviLorPlayer(
                        id = playerDto.id ?: "",
                        playerMaster = playerDto.playerMaster ?: "",
                        name = playerDto.name ?: "",
                        nickname = playerDto.nickname ?: "",
                        preferredFoot = playerDto.preferredFoot?.let { footDto ->
                            footDto.toPreferredFoot()
                        } ?: PreferredFoot("", ""),
                        slug = playerDto.slug ?: "",
                        position = playerDto.position?.let { positionDto ->
                            positionDto.toPosition()
                        } ?: PositionModel(-1, "", "", "", "", "", ""),
                        image = playerDto.image?.let { imageDto ->
                            imageDto.toImageModel()
                        } ?: ImageModel("","","","", ImageSize2(null,null))
                    )
                }
            )

        }.orEmpty()
    )
}

/**
 * Uses the elvis operator where other mappers use orEmpty(); for a nullable String both give an
 * empty string on null.
 */
fun periodToDomain(dto: PeriodDto): Period {
    return Period(
        id = dto.id ?: "",
        name = dto.name ?: "",
        shortName = dto.shortName ?: "",
        type = dto.type ?: ""
    )
}

fun seasonToDomain(dto: SeasonDto): Season {
    return Season(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty()
    )
}

/**
 * Copies team fields with empty-string, false and empty-list defaults. streakGame is re-collected
 * with map { it }, giving a new list with the same elements, so the result does not share the
 * DTO's list instance.
 */
fun teamGamesToDomain(dto: TeamGamesDto): TeamItem {
    return TeamItem(
        id = dto.id ?: "",
        teamMaster = dto.teamMaster ?: "",
        name = dto.name ?: "",
        shortName = dto.shortName ?: "",
        nickname = dto.nickname ?: "",
        displayName = dto.displayName ?: "",
        slug = dto.slug ?: "",
        image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        shield = dto.shield ?: "",
        shieldUrl = "",
        streakGame = dto.streakGame?.map { it } ?: listOf(),
        ownTeam = dto.ownTeam ?: false,
        webPageUrl = dto.webPageUrl ?: "",
        facebookUrl = dto.facebookUrl ?: "",
        twitterUrl = dto.twitterUrl ?: "",
        instagramUrl = dto.instagramUrl ?: ""
    )
}

/**
 * Each DTO button's buttonUrl becomes the event's target and its name the event name; a null
 * button list becomes empty, and a missing urlTarget an empty string.
 */
fun ticketingToDomain(dto: TicketingDto): GameStats {
    return GameStats(
        urlTarget = dto.urlTarget.orEmpty(),
        buttons = dto.buttons?.map { buttonDto ->
            GameEvent(
                name = buttonDto.name.orEmpty(),
                target = buttonDto.buttonUrl.orEmpty()
            )
        }.orEmpty()
    )
}

/**
 * Each ticket entry becomes a GameTickets whose games and ticketing are never null. A missing game
 * gets an all-empty GamesItem built inline, with an empty GameStats rather than null for its
 * ticketing. Missing ticketing gets a GameStats with an empty url and no buttons.
 */
fun ticketsDataToDomain(dto: TicketsDataDto): TicketModule {
    return TicketModule(
        total = dto.total ?: 0,
        data = dto.data?.map { ticketsDto ->
            GameTickets(
                games = ticketsDto.games?.let { gamesItemToDomain(it) } ?: GamesItem(
                    season = Season("", ""),
                    competition = Competition("", "", false, false, ""),
                    edition = Edition("", ""),
                    group = Group(
                        "",
                        "",
                        ""
                    ),
                    homeTeam = TeamItem("", "", "", "", "", "", "", ImageModel("","","","", ImageSize2(
                        "","")),"", "", emptyList(), false, "","","","", ),
                    awayTeam = TeamItem("", "", "", "", "", "", "", ImageModel("","","","", ImageSize2(
                        "","")),"", "", emptyList(), false, "","","","", ),
                    gameweek = Gameweek("", "", "", 0),
                    venue = VenueModel("", "", ""),
                    period = Period("", "", "", ""),
                    id = "",
                    name = "",
                    shortName = "",
                    slug = "",
                    date = "",
                    time = "",
                    homeScore = 0,
                    awayScore = 0,
                    enabledLayout = false,
                    ticketing = GameStats("", emptyList()),
                    venueAreaId = "",
                    venueName = ""
                ),
                ticketing = ticketsDto.ticketing?.let { ticketingToDomain(it) }
                    ?: GameStats("", emptyList())
            )

        }.orEmpty()
    )
}
