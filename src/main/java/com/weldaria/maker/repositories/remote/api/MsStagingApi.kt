/*
 * Declares the staging service's Retrofit endpoints as suspend calls returning a Response that the
 * caller checks. Every path is fixed under makerapp/msstaging/api/app/v1, and every call sends the
 * subscription key and a Cache-Control header. Filtering uses the filters[i][...] query names:
 * getMetadata sets filters[0] through two plain queries, while getCategories and getMetadatas take
 * a whole map of the shape encodeQueryMap builds.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.category.CategoryDtoList
import com.weldaria.maker.repositories.remote.dto.hero.HeroConfigDto
import com.weldaria.maker.repositories.remote.dto.metadata.MetadataListDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataInfoDto
import com.weldaria.maker.repositories.remote.dto.relatedcontent.RelatedContentInfoDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The staging service: the hero module, categories, related content and metadata. Every call
 * carries the subscription-key query.
 */
interface MsStagingApi {

    /**
     * The hero module configuration, with no id or filter.
     */
    @GET("makerapp/msstaging/api/app/v1/hero")
    suspend fun getHero(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<HeroConfigDto>

    /**
     * Categories narrowed by the query map. With an empty map the request is the same as
     * getCategoriesNoFilter.
     */
    @GET("makerapp/msstaging/api/app/v1/categories")
    suspend fun getCategories(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
        @QueryMap query: Map<String, String>,
    ): Response<CategoryDtoList>

    @GET("makerapp/msstaging/api/app/v1/categories")
    suspend fun getCategoriesNoFilter(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<CategoryDtoList>

    /**
     * Related content for one item id, which fills a single path segment; a slash in it is
     * percent-encoded.
     */
    @GET("makerapp/msstaging/api/app/v1/related-content/{id}")
    suspend fun getRelatedContent(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") id: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<RelatedContentInfoDto>

    /** The metadata whose field target (for example targetEntityId) equals targetEntityId. */
    @GET("makerapp/msstaging/api/app/v1/metadata")
    suspend fun getMetadata(
        @Header("Cache-Control") cacheControl: String,
        @Query("filters[0][field]") target: String,
        @Query("filters[0][value]") targetEntityId: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<MetadataInfoDto>

    /**
     * Metadata by any set of filters. For example, [FilterDto("targetEntityId", "in", "a,b")]
     * encodes to filters[0][field], filters[0][operator] and filters[0][value]. The reply is read
     * as a MetadataListDto, not the MetadataInfoDto of getMetadata.
     */
    @GET("makerapp/msstaging/api/app/v1/metadata")
    suspend fun getMetadatas(
        @Header("Cache-Control") cacheControl: String,
        @QueryMap filters: Map<String, String>,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<MetadataListDto>
}
