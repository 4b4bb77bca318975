package app.repositories

import base.BaseRepository
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.weldaria.maker.repositories.remote.api.MsFootballApi
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesDataInfoDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto
import com.weldaria.maker.repositories.remote.dto.teams.competition.CompetitionSkeletonDto
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import repoconfig.RepositoryConfig
import repoconfig.RepositoryType

class ClubsRepository(
    config: RepositoryConfig,
    val footballApi: MsFootballApi
) : BaseRepository(config) {

    /**
     * Llamada al servicio de info esqueleto de una competición.
     *
     * @param competitionId Identificador de la competición
     * @return [CompetitionSkeletonDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getCompetitionSkeleton(
        repositoryType: String,
        competitionId: String
    ): CompetitionSkeletonDto {
        // The value sent as language is a subscription key. The master origin uses the generic key
        // from config and any other origin uses the current key. Any repositoryType that is not
        // exactly the master type, including an empty one, takes the second branch.
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        // Keep this in step with resolvePath in the companion object.
        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        // "no-cache" is passed on every call in this class except getTeamsByCompetitionAndSource,
        // whose API method has no such argument.
        val response = footballApi.getCompetitionSkeleton(
            "no-cache",
            repositoryPath,
            competitionId,
            language
        )

        // A successful reply with a null body is also reported as HttpException.
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Llamada al servicio de info esqueleto de una edición.
     *
     * @param editionId Identificador de la edición
     * @return [CompetitionSkeletonDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getEditionSkeleton(
        repositoryType: String,
        editionId: String
    ): CompetitionSkeletonDto {
        // This uses the same key choice as getCompetitionSkeleton. Any change to it must also be
        // made in resolveLanguage.
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        val response = footballApi.getEditionSkeleton(
            "no-cache",
            repositoryPath,
            editionId,
            language
        )

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Llamada al servicio obtención de edición actual de una competición.
     *
     * @param competitionId Identificador de la competicion
     * @return [TeamEditionDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getEditionsCurrent(
        repositoryType: String,
        competitionId: String
    ): TeamEditionDto {
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        val response = footballApi.getEditionsCurrent(
            "no-cache",
            repositoryPath,
            competitionId,
            language
        )

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Obtener las jornadas por edicion
     *
     * @param editionId Identificador de la edición
     * @param params Params los datos para filtrar
     * @return [GamesDataInfoDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getGamesByEditionAndSource(
        repositoryType: String,
        editionId: String,
        params: Map<String, String>
    ): GamesDataInfoDto {
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        // Only one request is made, with the fixed values 1 and 100. Nothing beyond that single
        // page is fetched.
        val response = footballApi.getGamesByEdition(
            "no-cache",
            repositoryPath,
            editionId,
            1,
            100,
            params,
            language
        )

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Idioma a usar: la clave genérica de la configuración para el origen master,
     * si no la clave de suscripción actual.
     */
    fun resolveLanguage(repositoryType: String): String {
        // This must give the same result as the inline branches in each request method. The
        // edition paging factory relies on this one, so they change together.
        return if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }
    }

    /**
     * Llamada al servicio obtención de la info de un equipo.
     *
     * @param teamId Identificador del equipo
     * @return [TeamDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getTeamInfo(
        repositoryType: String,
        teamId: String
    ): TeamDto {
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        val response = footballApi.getTeamInfo(
            "no-cache",
            repositoryPath,
            teamId,
            language
        )

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Llamada al servicio obtención de equipos de una competicion
     *
     * @param competitionId Identificador de la competición
     * @return [TeamsDto]
     * @throws HttpException si falla la llamada o el cuerpo de respuesta es nulo.
     */
    suspend fun getTeamsByCompetitionAndSource(
        repositoryType: String,
        competitionId: String
    ): TeamsDto {
        val language = if (repositoryType == RepositoryType.MASTER.type) {
            config.genericSubscriptionKey
        } else {
            subscriptionKey()
        }

        val repositoryPath = if (repositoryType == RepositoryType.MASTER.type) {
            "makerapp/msmasterfootball/api/app/"
        } else {
            "makerapp/msfootball/api/app/"
        }
        // Unlike the other calls, this one passes no "no-cache" argument.
        val response = footballApi.getTeamsByCompetitionPaginated(
            repositoryPath,
            competitionId,
            language
        )

        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Obtener flujo paginado de ediciones desde el servicio remoto.
     *
     * @param source Origen de los datos (master u otro)
     * @param editionId Identificador de la edición
     * @param callback Función para atender errores en la UI con un resultado de error.
     * @return [Flow] con ítems de tipo [TeamEditionDto]
     */
    fun getEditionsPagingFlow(
        source: String,
        editionId: String,
        callback: (ErrorResult) -> Unit
    ): Flow<PagingData<TeamEditionDto>> {
        // This must equal the pageSize in EditionPagingSourceFactory, which builds the sources
        // this pager loads. prefetchDistance is (10 * 1.5f).toInt() = 15, so loading starts when
        // the view comes within 15 items of the loaded edge.
        val pageSize = 10
        // Each call makes its own factory. On every refresh the pager asks that factory for a new
        // source.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = (pageSize * 1.5f).toInt(),
            ),
            pagingSourceFactory = EditionPagingSourceFactory(source, editionId, this, callback)
        ).flow
    }

    companion object {
        /** Ruta del servicio de fútbol según el origen (master u otro). */
        @JvmStatic
        fun resolvePath(repositoryType: String): String {
            return if (repositoryType == RepositoryType.MASTER.type) {
                "makerapp/msmasterfootball/api/app/"
            } else {
                "makerapp/msfootball/api/app/"
            }
        }
    }

}
