package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.networking.annotations.AuthNeeded
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InteractionsApi {

    /** Sends the user's answer to an interaction. */
    @Keep
    @AuthNeeded
    @POST("{version}/Interactions/{interactionId}/Answers")
    suspend fun sendInteractionAnswer(
        @Path("version") version: String = "v1.3",
        @Path("interactionId") interactionId: String,
        @Query("ApiKey") apiKey: String,
        @Body answer: InteractionAnswerRequest,
    ): Response<Unit>
}

/** Body of an interaction answer: the interaction's type and the answer the page reported. */
@Keep
data class InteractionAnswerRequest(
    val type: String,
    val answer: String,
)
