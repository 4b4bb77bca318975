/*
 * Declares the Retrofit endpoints for football data: games and calendars, players, squads, teams,
 * competitions, editions, standings, match detail, rankings and ticketing. Retrofit builds the
 * implementation from the annotations, and every method is a suspend function, so it must be
 * called from a coroutine. Each method returns a Response, so an HTTP error arrives as a
 * non-successful Response rather than an exception, and callers check it before reading the body.
 * Every call sends the subscription key as a query parameter. Most calls also pass a Cache-Control
 * header value through unchanged, and most start the path with a caller-supplied prefix.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.quavilor.QuaviLorPetitionDto
import com.weldaria.maker.repositories.remote.dto.players.LineupDto
import com.weldaria.maker.repositories.remote.dto.players.PositionsDto
import com.weldaria.maker.repositories.remote.dto.players.SourceDto
import com.weldaria.maker.repositories.remote.dto.players.SquadDto
import com.weldaria.maker.repositories.remote.dto.players.classification.ClassificationInfoDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import com.weldaria.maker.repositories.remote.dto.players.comments.CommentsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.DetailPlayerDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalitiesDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats.StatsPlayerInfoDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesDataInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketingDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketsDataDto
import com.weldaria.maker.repositories.remote.dto.players.h2h.H2hMatchDto
import com.weldaria.maker.repositories.remote.dto.players.match.MatchDto
import com.weldaria.maker.repositories.remote.dto.players.stats.AccumulatedStatsInfoDto
import com.weldaria.maker.repositories.remote.dto.players.stats.StatsMatchDto
import com.weldaria.maker.repositories.remote.dto.statssingle.StatsSingleDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsEditionDto
import com.weldaria.maker.repositories.remote.dto.teams.competition.CompetitionSkeletonDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10PetitionDto

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The apiClientOrMaster value is put into the path without URL-encoding (encoded = true), so any
 * slashes in it stay path separators. It sits directly in front of "v1/" or "v2/", so it needs a
 * trailing slash: "client/" with id "7" gives "client/v1/players/7". Paths without the placeholder
 * resolve straight against the Retrofit base URL.
 */
interface MsFootballApi {
    /**
     * This is the only v2 endpoint here. Query parameters follow the declaration order. For
     * example, pageNumber 2 and pageSize 20 produce page[number]=2, then page[size]=20, then
     * subscription-key.
     */
    @GET("{apiClientOrMaster}v2/teams/{id}/games")
    suspend fun getCalendarGames(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") sk: String,
    ): Response<GamesDataInfoDto>

    /**
     * There is no Cache-Control parameter, so this interface adds no caching header to the
     * request.
     */
    @GET(value = "{apiClientOrMaster}v1/players/{id}/stats")
    suspend fun getStatsPlayer(
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String,
    ): Response<StatsPlayerInfoDto>

    /**
     * Returns one player's details. The cache value is sent as given with each request.
     */
    @GET("{apiClientOrMaster}v1/players/{id}")
    suspend fun getDetailPlayer(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String,
    ):Response<DetailPlayerDto>

    /**
     * Returns the competition-level skeleton. It uses the same DTO as getEditionSkeleton, which
     * scopes by edition instead.
     */
    @GET(value = "{apiClientOrMaster}v1/competitions/{competitionId}/skeleton")
    suspend fun getCompetitionSkeleton(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("competitionId") competitionId: String,
        @Query("subscription-key") sk: String,
    ): Response<CompetitionSkeletonDto>

    /**
     * This overload scopes the current edition to one team. Kotlin picks it when a teamId argument
     * is passed; without teamId it picks the competition-only overload below.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/competitions/{competitionId}/editions/current")
    suspend fun getEditionsCurrent(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("teamId") teamId: String,
        @Path("competitionId") competitionId: String,
        @Query("subscription-key") sk: String,
    ): Response<TeamEditionDto>

    /**
     * This is the competition-only overload. Its URL has no teams/{teamId} segment, and it returns
     * the same DTO type.
     */
    @GET(value = "{apiClientOrMaster}v1/competitions/{competitionId}/editions/current")
    suspend fun getEditionsCurrent(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("competitionId") competitionId: String,
        @Query("subscription-key") sk: String,
    ): Response<TeamEditionDto>

    /**
     * Retrofit binds path values by name, not by position. That is why apiClientOrMaster can come
     * after moduleType here without changing the URL.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/competitions/{competitionId}/games/module/{moduleType}")
    suspend fun getGamesByCompetitionAndModule(
        @Header("Cache-Control") cache: String,
        @Path("teamId") teamId: String,
        @Path("competitionId") competitionId: String,
        @Path("moduleType") moduleType: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") sk: String,
    ): Response<GamesInfoDto>

    /**
     * Takes up to four filter field/value pairs. Retrofit leaves out a query parameter whose value
     * is null, so any null field or value is simply not sent. Each half of a pair is dropped on
     * its own, so passing a field with a null value sends only the field.
     */
    @GET("{apiClientOrMaster}v1/competitions/{competitionId}/editions/current/players")
    suspend fun getCompetitionPlayers(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("competitionId") competitionId: String,
        @Query("page[size]") pageSize: Int,
        @Query("page[number]") pageNumber: Int,
        @Query("filters[0][field]") filter0Field: String?,
        @Query("filters[0][value]") filter0Value: String?,
        @Query("filters[1][field]") filter1Field: String?,
        @Query("filters[1][value]") filter1Value: String?,
        @Query("filters[2][field]") filter2Field: String?,
        @Query("filters[2][value]") filter2Value: String?,
        @Query("filters[3][field]") filter3Field: String?,
        @Query("filters[3][value]") filter3Value: String?,
        @Query("subscription-key") sk: String,
    ): Response<SquadDto>

    /**
     * Returns one page of an edition's teams, paged with page[number] and page[size].
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{id}/teams")
    suspend fun getTeamsByEditionPaginated(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") sk: String,
    ): Response<TeamsEditionDto>

    /**
     * The filters map adds one query parameter per entry after subscription-key. Retrofit throws
     * if a map key or value is null. getClassificationMatchCenter calls the same standings URL
     * with fixed filter slots.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{id}/standings")
    suspend fun getClassification(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String,
        @QueryMap filters: Map<String, String>
    ): Response<ClassificationInfoDto>

    /**
     * Combines paging with free-form filters. The map entries sit between page[size] and
     * subscription-key in the query string.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{id}/games")
    suspend fun getGamesByEdition(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @QueryMap filters: Map<String, String>,
        @Query("subscription-key") sk: String,
    ): Response<GamesDataInfoDto>

    /**
     * Fetches one game by its id.
     */
    @GET(value = "{apiClientOrMaster}v1/games/{id}")
    suspend fun getMatch(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<MatchDto>

    /**
     * Fetches the nationality reference list. Only the key is sent, with no cache header.
     */
    @GET(value = "{apiClientOrMaster}v1/nationalities")
    suspend fun getNationalities(
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Query("subscription-key") sk: String
    ): Response<NationalitiesDto>

    /**
     * Fetches the position reference list. Like nationalities, it sends no Cache-Control header.
     */
    @GET(value = "{apiClientOrMaster}v1/positions")
    suspend fun getPositions(
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Query("subscription-key") sk: String
    ): Response<PositionsDto>

    /**
     * Here subscription-key is declared before the page parameters, so it comes first in the query
     * string.
     */
    @GET(value = "{apiClientOrMaster}v1/teams")
    suspend fun getTeams(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Query("subscription-key") sk: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
    ): Response<TeamsDto>

    /**
     * Returns the comments for one game.
     */
    @GET(value = "{apiClientOrMaster}v1/games/{id}/comments")
    suspend fun getCommentsMatch(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<CommentsMatchDto>

    /**
     * Returns the statistics for one game.
     */
    @GET(value = "{apiClientOrMaster}v1/games/{id}/stats")
    suspend fun getStatsMatch(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<StatsMatchDto>

    /**
     * sort is required here.
     */
    @GET(value = "{apiClientOrMaster}v1/games/{id}/lineups")
    suspend fun getTeamLineup(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String,
        @Query("sort") sort: String
    ): Response<LineupDto>

    /**
     * The two team ids fill separate path segments in the order A, then B.
     */
    @GET(value = "{apiClientOrMaster}v1/games/h2h/{teamAId}/{teamBId}")
    suspend fun getH2hMatch(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("teamAId") teamAId: String,
        @Path("teamBId") teamBId: String,
        @Query("subscription-key") sk: String,
    ): Response<H2hMatchDto>

    /**
     * Returns the events for one game.
     */
    @GET(value = "{apiClientOrMaster}v1/games/{id}/events")
    suspend fun getEventsMatch(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<EventsMatchDto>

    /**
     * The single filter pair is nullable. Passing null for both leaves the filters out, which asks
     * for the rankings without a filter.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{editionId}/players/rankings")
    suspend fun getTop10Players(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("editionId") editionId: String,
        @Query("filters[0][field]") filter0Field: String?,
        @Query("filters[0][value]") filter0Value: String?,
        @Query("subscription-key") sk: String,
    ): Response<Top10PetitionDto>

    /**
     * Only page[size] is sent here, with no page number, so the call limits how many previous
     * games come back.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/competitions/{competitionId}/games/previous")
    suspend fun getRecentlyPlayedGames(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "teamId") teamId: String,
        @Path(value = "competitionId") competitionId: String,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") sk: String,
    ): Response<GamesDataInfoDto>

    /**
     * The current gameweek's games, narrowed by the filters map. Retrofit throws on a null map key
     * or value.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/competitions/{competitionId}/games/current-gameweek")
    suspend fun getMatchesCurrentGameweek(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "teamId") teamId: String,
        @Path(value = "competitionId") competitionId: String,
        @QueryMap filters: Map<String, String>,
        @Query("subscription-key") sk: String
    ): Response<GamesDataInfoDto>

    /**
     * Takes exactly one filter, with a field, a value and an operator. All three are non-null, so
     * all three are always sent.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{id}/teams/stats")
    suspend fun getAccumulatedStats(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "id") id: String,
        @Query("filters[0][field]") filterField: String,
        @Query("filters[0][value]") filterValue: String,
        @Query("filters[0][operator]") filterOperator: String,
        @Query("subscription-key") sk: String,
    ): Response<AccumulatedStatsInfoDto>

    /**
     * Has two fixed filter slots, team first and gameweek second. Only the first slot carries an
     * operator.
     */
    @GET("{apiClientOrMaster}v1/editions/{id}/standings")
    suspend fun getClassificationMatchCenter(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("filters[0][field]") filterFieldTeam: String,
        @Query("filters[0][value]") filterValueTeam: String,
        @Query("filters[0][operator]") filterOperator: String,
        @Query("filters[1][field]") filterFieldGameweek: String,
        @Query("filters[1][value]") filterValueGameweek: String,
        @Query("subscription-key") sk: String,
    ): Response<ClassificationInfoDto>

    /**
     * Fetches one team by id, with the given cache value.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}")
    suspend fun getTeamInfo(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("teamId") teamId: String,
        @Query("subscription-key") sk: String,
    ): Response<TeamDto>

    /**
     * Omitting cache sends "Cache-Control: no-cache". Passing null drops the header, because
     * Retrofit skips null header values. teamId defaults to null, and Retrofit leaves a null query
     * parameter out, so the whole squad of the edition is sent.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{editionId}/squad")
    suspend fun getSquad(
        @Header("Cache-Control") cache: String? = "no-cache",
        @Path(value = "apiClientOrMaster", encoded = true) basePath: String,
        @Path("editionId") editionId: String,
        @Query("team") teamId: String? = null,
        @Query("subscription-key") subscriptionKey: String
    ):Response<SquadDto>

    /**
     * This call takes no Cache-Control and no paging parameters, so one request returns whatever
     * the server sends for the current edition's teams.
     */
    @GET(value = "{apiClientOrMaster}v1/competitions/{id}/editions/current/teams")
    suspend fun getTeamsByCompetitionPaginated(
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "id") id: String,
        @Query("subscription-key") sk: String
    ): Response<TeamsDto>

    /**
     * Returns the statistics widget for one team.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{id}/statswidget")
    suspend fun getTeamStatsSingle(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<StatsSingleDto>

    /**
     * Finds the edition from a season and a competition. It returns the same DTO as
     * getEditionsCurrent.
     */
    @GET(value = "{apiClientOrMaster}v1/seasons/{seasonId}/competitions/{competitionId}/edition")
    suspend fun getEditionForClassification(
        @Header("Cache-Control") cache: String,
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("seasonId") seasonId: String,
        @Path("competitionId") competitionId: String,
        @Query("subscription-key") sk: String,
    ): Response<TeamEditionDto>

    /**
     * This path has no prefix placeholder, so it always resolves against the base URL. The id is
     * URL-encoded, so a slash in it stays inside one segment.
     */
    @GET(value = "makerapp/msfootball/api/app/v1/games/{id}/ticketing")
    suspend fun getTicketing(
        @Header("Cache-Control") cache: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<TicketingDto>

    /**
     * Like getTicketing, this uses a fixed path and ignores any prefix.
     */
    @GET(value = "makerapp/msfootball/api/app/v1/games/{id}/source")
    suspend fun getSource(
        @Header("Cache-Control") cache: String,
        @Path("id") id: String,
        @Query("subscription-key") sk: String
    ): Response<SourceDto>

    /**
     * Takes no id and no cache header. The result is selected only by the one field/value/operator
     * filter.
     */
    @GET(value = "makerapp/msfootball/api/app/v1/man-of-the-match")
    suspend fun getQuaviLor(
        @Query("filters[0][field]") filterField: String,
        @Query("filters[0][value]") filterValue: String,
        @Query("filters[0][operator]") filterOperator: String,
        @Query("subscription-key") sk: String
    ): Response<QuaviLorPetitionDto>

    /**
     * Returns a team's games that have tickets. It sends no Cache-Control header.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/ticketing")
    suspend fun getGamesWithTickets(
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "teamId") teamId: String,
        @Query("subscription-key") sk: String
    ): Response<TicketsDataDto>

    /**
     * Works like getGamesWithTickets, narrowed to one competition.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/competitions/{competitionId}/ticketing")
    suspend fun getGamesWithTicketsByCompetition(
        @Path("apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path("teamId") teamId: String,
        @Path("competitionId") competitionId: String,
        @Query("subscription-key") sk: String
    ): Response<TicketsDataDto>

    /**
     * The team-wide form of getGamesByCompetitionAndModule, limited by page[size] only.
     */
    @GET(value = "{apiClientOrMaster}v1/teams/{teamId}/games/module/{moduleType}")
    suspend fun getGamesByModule(
        @Header("Cache-Control") cache: String,
        @Path(value = "teamId") teamId: String,
        @Path(value = "moduleType") moduleType: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Query("page[size]") pageSize: Int,
        @Query("subscription-key") sk: String
    ): Response<GamesInfoDto>

    /**
     * Returns the skeleton for an edition rather than a competition. It uses the same DTO as
     * getCompetitionSkeleton.
     */
    @GET(value = "{apiClientOrMaster}v1/editions/{editionId}/skeleton")
    suspend fun getEditionSkeleton(
        @Header("Cache-Control") cache: String,
        @Path(value = "apiClientOrMaster", encoded = true) apiClientOrMaster: String,
        @Path(value = "editionId") editionId: String,
        @Query("subscription-key") sk: String
    ): Response<CompetitionSkeletonDto>
}
