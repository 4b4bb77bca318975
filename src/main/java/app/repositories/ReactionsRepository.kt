package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsAssetsApi
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.reactions.ReactionsAnswerDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionPostDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class ReactionsRepository(
    config: RepositoryConfig,
    private val contentApi: MsContentApi,
    private val assetsApi: MsAssetsApi
) : BaseRepository(config) {

    /**
     * @param [bearerToken] [String] Bearer token for authentication.
     *
     * @return [UserReactionDto] Dto that contains information of logged user reactions.
     */
    suspend fun getLoggedUserNewsReactions(
        type: ContentFilter,
        bearerToken: String,
        id: String
    ): UserReactionDto {
        // Only GALLERIES goes to the assets API; every other filter, including ALL, goes to the
        // content API with its value as contentResource.
        val response = if (type != ContentFilter.GALLERIES) {
            contentApi.getLoggedUserNewsOrVideosReactions(
                profileUrl = profileUrlPrefix().plus(id),
                contentResource = type.value,
                bearerToken = bearerToken,
                subscriptionKey = subscriptionKey()
            )
        } else {
            assetsApi.getLoggedUserGalleryReactions(
                profileUrl = profileUrlPrefix().plus(id),
                bearerToken = bearerToken,
                subscriptionKey = subscriptionKey()
            )
        }
        // A successful call with an empty body is thrown as HttpException as well.
        if (response.isSuccessful) response.body()?.let { return it }
        throw HttpException(response)
    }

    /**
     * @param [contentUrl] [String] The id of which the reactions information are requested, it should be the content_url
     * field in a News, Gallery or Video entity.
     *
     * @return [ReactionsAnswerDto] Dto that contains information of all users reactions of any
     * contents in the API.
     */
    suspend fun getReactions(type: ContentFilter, contentUrl: String): ReactionsAnswerDto {
        // The same routing rule applies: only GALLERIES uses the assets API, and no profile or
        // bearer token is sent.
        val response = if (type != ContentFilter.GALLERIES) {
            contentApi.getNewsOrVideosReactions(
                contentResource = type.value,
                contentUrl = contentUrl,
                subscriptionKey = subscriptionKey()
            )
        } else {
            assetsApi.getGalleryReactions(
                contentUrl = contentUrl,
                subscriptionKey = subscriptionKey()
            )
        }

        if (response.isSuccessful) response.body()?.let { return it }
        throw HttpException(response)
    }

    /**
     * @param [contentUrl] [String] The id of which the reactions information are requested, it should be the content_url
     * field in a News, Gallery or Video entity.
     *
     * @return [UserReactionDto] Dto that contains information of the user reactions.
     */
    suspend fun getUserNewsReactions(
        type: ContentFilter,
        id: String,
        contentUrl: String
    ): UserReactionDto {
        // Unlike the logged-user lookup, id is passed without the profile prefix and no bearer
        // token is sent.
        val response = if (type != ContentFilter.GALLERIES) {
            contentApi.getUserNewsOrVideosReactions(
                contentResource = type.value,
                id = id,
                contentUrl = contentUrl,
                subscriptionKey = subscriptionKey()
            )
        } else {
            assetsApi.getUserGalleryReactions(
                id = id,
                contentUrl = contentUrl,
                subscriptionKey = subscriptionKey()
            )
        }
        if (response.isSuccessful) response.body()?.let { return it }
        throw HttpException(response)
    }

    /**
     * @param [profileUrl] [String?] Parameter that represents a variant part of the endpoint url.
     * @param [contentUrl] [String] Parameter that represents a variant part of the endpoint url.
     * @param [body] [UserReactionPostDto] The body of the POST that included the information of
     * the reaction.
     */
    suspend fun postReaction(
        type: ContentFilter,
        contentUrl: String,
        body: UserReactionPostDto,
        profileUrl: String? = null,
        ) {
        // A non-null profileUrl selects the per-user endpoints with the prefixed profile; null
        // posts to the endpoints without a profile.
        if (profileUrl != null) {
            if (type != ContentFilter.GALLERIES) {
                contentApi.postUserNewsOrVideosReaction(
                    profileUrl = profileUrlPrefix().plus(profileUrl),
                    contentResource = type.value,
                    contentUrl = contentUrl,
                    subscriptionKey = subscriptionKey(),
                    body = body
                )
            } else {
                assetsApi.postUserGalleryReaction(
                    profileUrl = profileUrlPrefix().plus(profileUrl),
                    contentUrl = contentUrl,
                    subscriptionKey = subscriptionKey(),
                    body = body
                )
            }
        } else {
            // Without a profile the same split applies: galleries go to the assets API, everything
            // else goes to the content API.
            if (type != ContentFilter.GALLERIES) {
                contentApi.postNewsOrVideosReaction(
                    contentResource = type.value,
                    contentUrl = contentUrl,
                    subscriptionKey = subscriptionKey(),
                    body = body
                )
            } else {
                assetsApi.postGalleryReaction(
                    contentUrl = contentUrl,
                    subscriptionKey = subscriptionKey(),
                    body = body
                )
            }
        }
    }

    /**
     * Filter for contents reactions.
     *
     * @property value The [String] value for handling a specific request
     */
    enum class ContentFilter(val value: String) {
        NEWS("news"),
        VIDEOS("videos"),
        GALLERIES("galleries"),
        /**
         * ALL gets no special handling; it is sent to the content API as "all", like NEWS and
         * VIDEOS.
         */
        ALL("all")
    }
}
