/*
 * Fetches related content and metadata from the staging API, always sending no-cache and the
 * subscription key from BaseRepository. Each call either returns the body or throws: a failed
 * status or a missing body gives HttpException. The two single-id lookups also throw
 * EmptyContentException when the data list is present but empty. The venues lookup returns even an
 * empty list.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsStagingApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.metadata.MetadataListDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataInfoDto
import com.weldaria.maker.repositories.remote.dto.relatedcontent.RelatedContentInfoDto
import errors.EmptyContentException
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class RelatedContentRepository(

    config: RepositoryConfig,

    private val api: MsStagingApi

) : BaseRepository(config) {

    suspend fun getRelatedContent(id: String): RelatedContentInfoDto {

        val response = api.getRelatedContent("no-cache", id, subscriptionKey())

        if (response.isSuccessful && response.body() != null) {

            val info = response.body()!!
            // A null data list is still returned; only a non-null empty list counts as missing
            // content.
            if (info.data != null && info.data!!.isEmpty()) {
                throw EmptyContentException("Related content is empty")
            }
            return info

        } else {
            throw HttpException(response)
        }

    }

    suspend fun getMetadata(targetEntityId: String): MetadataInfoDto {

        // target is sent as the literal text targetEntityId, which names the field, while the
        // caller's id goes in the targetEntityId parameter.
        val response = api.getMetadata(
            cacheControl = "no-cache",
            target = "targetEntityId",
            targetEntityId = targetEntityId,
            subscriptionKey = subscriptionKey()
        )

        if (response.isSuccessful && response.body() != null) {
            val info = response.body()!!
            if (info.data != null && info.data.isEmpty()) {
                throw EmptyContentException("Metadata is empty")
            }
            return info
        } else {
            throw HttpException(response)
        }
    }

    suspend fun getMetadatasVenues(targetEntity: String, targetEntityId: String): MetadataListDto {

        // Matches records whose targetEntity and targetEntityId both equal the arguments, with the
        // two filters encoded together into one query map.
        val response = api.getMetadatas(
            cacheControl = "no-cache",
            filters = listOf(
                FilterDto(
                    field = "targetEntity",
                    value = targetEntity
                ),
                FilterDto(
                    field = "targetEntityId",
                    value = targetEntityId
                )
            ).encodeQueryMap(),
            subscriptionKey = subscriptionKey()
        )

        // Unlike getRelatedContent and getMetadata, an empty data list is returned here rather
        // than raised as an error.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }

    }
}
