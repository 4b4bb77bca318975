package app.interactions

import app.network.error.BlazeInternalRemoteResponse
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus

/**
 * The user's interaction answers: kept locally and sent to the backend.
 */
interface InteractionsRepository {
    /** Stores an answer; returns -1 when the interaction already has one. */
    fun saveInteractionStatus(status: InteractionStatus): Long

    /** Replaces the stored answer of an interaction. */
    fun updateInteraction(interactionId: String, interactionValue: String)

    /** Sends the user's [answer] to the interaction [interactionId] of type [interactionType]. */
    suspend fun sendInteractionAnswer(
        interactionId: String,
        interactionType: String,
        answer: String,
    ): BlazeInternalRemoteResponse<Unit>
}
