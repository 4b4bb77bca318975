/*
 * Wraps the remote football API so callers get typed results or an exception instead of raw
 * responses. Most methods first turn a source string into a subscription key through
 * resolveSourceId and a base path through resolveBasePath, then make one API call. They return the
 * body only when the response is successful and the body is non-null, and throw HttpException
 * otherwise. The master source type gets the master path and the generic key from config, and any
 * other value gets the default path and subscriptionKey(). A few methods always use
 * subscriptionKey() or a fixed path whatever the source is.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsFootballApi
import com.weldaria.maker.repositories.remote.dto.quavilor.QuaviLorPetitionDto
import com.weldaria.maker.repositories.remote.dto.players.LineupDto
import com.weldaria.maker.repositories.remote.dto.players.PositionDto
import com.weldaria.maker.repositories.remote.dto.players.SourceDto
import com.weldaria.maker.repositories.remote.dto.players.SquadDto
import com.weldaria.maker.repositories.remote.dto.players.classification.ClassificationInfoDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import com.weldaria.maker.repositories.remote.dto.players.comments.CommentsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.DetailPlayerDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats.StatsPlayerInfoDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesDataInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketsDataDto
import com.weldaria.maker.repositories.remote.dto.players.h2h.H2hMatchDto
import com.weldaria.maker.repositories.remote.dto.players.match.MatchDto
import com.weldaria.maker.repositories.remote.dto.players.stats.AccumulatedStatsInfoDto
import com.weldaria.maker.repositories.remote.dto.players.stats.StatsMatchDto
import com.weldaria.maker.repositories.remote.dto.statssingle.StatsSingleDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10PetitionDto
import retrofit2.HttpException
import repoconfig.RepositoryConfig
import repoconfig.RepositoryType
import errors.AppException
import errors.ErrorCode

/**
 * Holds the API client for every call below; config goes to BaseRepository, and resolveSourceId
 * reads genericSubscriptionKey from it.
 */
class FootballRepository(
    config: RepositoryConfig,
    val api: MsFootballApi,
) : BaseRepository(config) {

    // Utility method to determine the sourceId according to the source
    fun resolveSourceId(source: String): String {
        // Exact string equality: if source equals MASTER.type, the generic key from config is
        // returned; "client", an empty string or any other value falls through to
        // subscriptionKey().
        return if (source == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }
    }

    suspend fun getSource(source: String): SourceDto {
        // The key here is always subscriptionKey(), whatever the source argument holds, and the
        // source string is passed to the API unchanged.
        val response = api.getSource("no-cache", source, subscriptionKey())
        return if (response.isSuccessful) {
            // A successful response with a null body is turned into an HttpException too, so
            // callers only have to handle one exception type for both an error status and a
            // missing body.
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getEditionsCurrent(
        sourceRepoType: RepositoryType?,
        sourceId: String?,
        competitionId: String?,
    ): TeamEditionDto {
        // A null repository type falls back to "client", which is not the master type, so the
        // default key is used.
        val source = sourceRepoType?.type ?: "client"
        val sourceIdCalculated = resolveSourceId(source)
        // The same fallback is repeated here, so the key and the path always agree on master or
        // non-master for a given call.
        val basePath = resolveBasePath(sourceRepoType?.type ?: "client")

        // Null sourceId or competitionId values are not left out of the request; each is sent as
        // an empty string.
        val response = api.getEditionsCurrent(
            "no-cache", basePath,
            sourceId ?: "", competitionId ?: "", sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getSquadBySource(
        source: String,
        teamId: String,
        editionId: String,
    ): SquadDto {
        val sourceIdCalculated = resolveSourceId(source)
        // Both values come from the same source string, so a master source gets the master path
        // and the generic key together.
        val basePath = resolveBasePath(source)

        // The cache-control header keeps its default value
        val response = api.getSquad(
            basePath = basePath,
            editionId = editionId,
            teamId = teamId,
            subscriptionKey = sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getTeamStatsSingle(teamId: String, source: String): StatsSingleDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getTeamStatsSingle("no-cache", basePath, teamId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getGamesWithTickets(
        sourceRepoType: RepositoryType?,
        sourceId: String,
        competitionId: String?,
    ): TicketsDataDto {
        val source = sourceRepoType?.type ?: "client"
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // The endpoint depends on competitionId: when it is null, the request is not filtered by
        // competition; when it is set, the by-competition variant is called with it between
        // sourceId and the key.
        val response = if (competitionId == null) {
            api.getGamesWithTickets(
                basePath,
                sourceId, sourceIdCalculated,
            )
        } else {
            api.getGamesWithTicketsByCompetition(
                basePath,
                sourceId, competitionId, sourceIdCalculated,
            )
        }

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getGamesByCompetitionAndModule(
        sourceRepoType: RepositoryType?,
        teamId: String,
        competitionId: String,
        moduleType: String,
    ): GamesInfoDto {
        val source = sourceRepoType?.type ?: "client"
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // The order of arguments is positional; the literal 4 is sent on every call from this
        // method and is not adjustable by callers.
        val response = api.getGamesByCompetitionAndModule(
            "no-cache", teamId, competitionId, moduleType,
            basePath,
            4, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * The body comes back untyped as Any, so each caller must cast it to the shape it expects.
     */
    suspend fun getTicketing(interactionId: String): Any {
        val response = api.getTicketing("no-cache", interactionId, subscriptionKey())
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getSquad(competitionId: String): SquadDto {
        // The cache-control header and the team filter keep their default values
        val response = api.getSquad(
            basePath = "makerapp/msfootball/api/app/",
            editionId = competitionId,
            subscriptionKey = subscriptionKey(),
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getDetailPlayerBySource(source: String, playerId: String): DetailPlayerDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getDetailPlayer("no-cache", basePath, playerId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getClassificationBySource(
        source: String,
        gameId: String,
        params: Map<String, String>,
    ): ClassificationInfoDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getClassification(
            "no-cache", basePath, gameId, sourceIdCalculated, params,
        )
        return if (response.isSuccessful) {
            val dto = response.body() ?: throw HttpException(response)
            // Only a present but empty data list is rejected. For example, data = [] throws
            // AppException with the CLASSIFICATION message, while data = null makes the comparison
            // false and the dto is returned.
            if (dto.data?.isEmpty() == true) throw AppException(ErrorCode.CLASSIFICATION.message)
            dto
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getClassificationMatchCenterBySource(
        source: String,
        competitionId: String,
        competitionEditionId: String,
        competitionGameweekId: String,
    ): ClassificationInfoDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // Fixed strings ("team", "in", "gameweek") are placed between the ids, so the argument
        // order must match the API's parameter order exactly.
        val response = api.getClassificationMatchCenter(
            "no-cache", basePath, competitionId, "team", competitionEditionId, "in", "gameweek", competitionGameweekId, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            val dto = response.body() ?: throw HttpException(response)
            // Same empty-list rule as getClassificationBySource, but with a literal message
            // instead of an ErrorCode.
            if (dto.data?.isEmpty() == true) throw AppException("Classification match center is empty")
            dto
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getCommentsMatch(matchId: String, source: String): CommentsMatchDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getCommentsMatch("no-cache", basePath, matchId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getEventsMatch(matchId: String, source: String): EventsMatchDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getEventsMatch("no-cache", basePath, matchId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getMatch(matchId: String, source: String): MatchDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getMatch("no-cache", basePath, matchId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getTop10Players(
        source: String,
        editionId: String,
        teamId: String?,
    ): Top10PetitionDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // teamId drives two arguments. With teamId = "42", "team" and "42" are sent; with null,
        // both are null, so the request carries no team filter.
        val response = api.getTop10Players(
            "no-cache",
            basePath,
            editionId,
            teamId?.let {
                "team"
            }, teamId,
            sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getPositions(source: String): List<PositionDto> {
        // The key ignores the source, so a master source gets the master path but still the
        // regular subscriptionKey(), unlike methods that call resolveSourceId.
        val sourceIdCalculated = subscriptionKey()
        val basePath = resolveBasePath(source)

        val response = api.getPositions(basePath, sourceIdCalculated)
        return if (response.isSuccessful) {
            (response.body() ?: throw HttpException(response)).data
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getNationalities(source: String): List<NationalityDto> {
        // Same pairing as getPositions: the path follows the source but the key is always
        // subscriptionKey().
        val sourceIdCalculated = subscriptionKey()
        val basePath = resolveBasePath(source)

        val response = api.getNationalities(basePath, sourceIdCalculated)
        return if (response.isSuccessful) {
            (response.body() ?: throw HttpException(response)).data
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getAccumulatedStats(
        source: String,
        editionId: String,
        teamId: String,
    ): AccumulatedStatsInfoDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // "team" and "in" are fixed, so the stats are always filtered by the single teamId given.
        val response = api.getAccumulatedStats(
            "no-cache", basePath,
            editionId, "team", teamId, "in", sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getGamesBySourceAndModule(
        sourceRepoType: RepositoryType?,
        sourceIdBySourceType: String,
        filter: String,
    ): GamesInfoDto {
        // sourceIdBySourceType is a caller-supplied id sent as its own argument, separate from the
        // key worked out here from the repository type.
        val source = sourceRepoType?.type ?: "client"
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getGamesByModule(
            "no-cache", sourceIdBySourceType, filter, basePath, 4, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getMatchesCurrentGameweek(
        gameId: String,
        gameEditionId: String,
        source: String,
        params: Map<String, String>,
    ): GamesDataInfoDto {
        // As in getPositions, the key does not depend on the source; only the path does.
        val sourceIdCalculated = subscriptionKey()
        val basePath = resolveBasePath(source)

        // The params map is passed straight through, so its entries reach the request as the API
        // maps them, without any checks here.
        val response = api.getMatchesCurrentGameweek(
            "no-cache", basePath, gameId, gameEditionId, params, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getRecentlyPlayedGames(
        source: String,
        teamId: String,
        competitionId: String,
        limit: Int,
    ): GamesDataInfoDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // limit is sent as given; no range check is done here, so zero or negative values go to
        // the server.
        val response = api.getRecentlyPlayedGames(
            "no-cache", basePath,
            teamId, competitionId, limit, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getStatsPlayerBySource(
        source: String,
        playerId: String,
    ): StatsPlayerInfoDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // No cache-control value is passed here, unlike most calls in this class.
        val response = api.getStatsPlayer(
            basePath,
            playerId, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getH2hMatch(
        source: String,
        localTeamId: String,
        visitorTeamId: String,
    ): H2hMatchDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // The order of the two team ids is kept, so swapping local and visitor sends a different
        // request.
        val response = api.getH2hMatch(
            "no-cache",
            basePath,
            localTeamId, visitorTeamId, sourceIdCalculated,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getStatsMatch(matchId: String, source: String): StatsMatchDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        val response = api.getStatsMatch("no-cache", basePath, matchId, sourceIdCalculated)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getTeamLineUp(editionTeamId: String, source: String): LineupDto {
        val sourceIdCalculated = resolveSourceId(source)
        val basePath = resolveBasePath(source)

        // The fixed comma-separated string is the last argument and is sent with every lineup
        // request; callers cannot change it.
        val response = api.getTeamLineup(
            "no-cache",
            basePath,
            editionTeamId, sourceIdCalculated,
            "-starting,formationPlaceSecondary,shirtNumber",
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getQuaviLor(gameId: String): QuaviLorPetitionDto {
        // There is no base path or cache-control value here; "gameId" and "in" are fixed around
        // the given id, and the key is always subscriptionKey().
        val response = api.getQuaviLor("gameId", gameId, "in", subscriptionKey())
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getTeams(page: Int, pageSize: Int): TeamsDto {
        val response =
            api.getTeams("no-cache", "makerapp/msfootball/api/app/", subscriptionKey(), page, pageSize)
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * resolveBasePath can live here because it needs only the source string, while resolveSourceId
     * needs config and subscriptionKey() and so stays an instance method.
     */
    companion object {
        // Utility method to determine the base path according to the source
        @JvmStatic
        fun resolveBasePath(source: String): String {
            // Same equality test as resolveSourceId, so for any one source string the path and key
            // choices stay paired: MASTER.type gives the msmasterfootball path, and anything else
            // gives msfootball.
            return if (source == RepositoryType.MASTER.type) {
                "makerapp/msmasterfootball/api/app/"
            } else {
                "makerapp/msfootball/api/app/"
            }
        }
    }
}
