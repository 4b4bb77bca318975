/*
 * Declares the master-data endpoints for countries, the caller's ISO code and products. The only
 * input is the subscription key, plus the subscription path value for products; no call sends a
 * cache header.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.config.CountriesDPDto
import com.weldaria.maker.repositories.remote.dto.config.IsoCodeDto
import com.weldaria.maker.repositories.remote.dto.master.ProductsDto

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MsMasterApi {
    /**
     * Fetches the country list.
     */
    @GET("makerapp/msmaster/api/app/v1/countries")
    suspend fun getCountries(
        @Query("subscription-key") sk: String
    ): Response<CountriesDPDto>

    /**
     * Takes no location input, so the server decides the ISO code.
     */
    @GET("makerapp/msmaster/api/app/v1/iso-code")
    suspend fun getIsoCodeLocation(
        @Query("subscription-key") sk: String
    ): Response<IsoCodeDto>

    /**
     * The subscription value is a path segment and is URL-encoded.
     */
    @GET("makerapp/msmaster/api/app/v1/products/{subscription}")
    suspend fun getProducts(
        @Path(value = "subscription") subscription: String,
        @Query("subscription-key") sk: String
    ) : Response<ProductsDto>
}
