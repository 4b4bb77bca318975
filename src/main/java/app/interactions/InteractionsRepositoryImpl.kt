package app.interactions

import app.network.ApiServices
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.NullResponseErrorRemote
import app.sync.safeApiCall
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.core.database.InteractionStatusDao
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus
import com.ixsafen.blazesdk.core.networking.apis.InteractionAnswerRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps answers in the interactions table and sends them with the interactions API. A sent answer
 * is also stored, so the interaction shows it when seen again.
 */
internal class InteractionsRepositoryImpl : InteractionsRepository {

    override fun saveInteractionStatus(status: InteractionStatus): Long =
        interactionStore?.insert(status) ?: -1L

    override fun updateInteraction(interactionId: String, interactionValue: String) {
        interactionStore?.updateInteraction(interactionId, interactionValue)
    }

    override suspend fun sendInteractionAnswer(
        interactionId: String,
        interactionType: String,
        answer: String,
    ): BlazeInternalRemoteResponse<Unit> {
        val api = ApiServices.interactionsApi ?: return NullResponseErrorRemote()
        val response = safeApiCall {
            api.sendInteractionAnswer(
                interactionId = interactionId,
                apiKey = BlazeSDK.apiKey,
                answer = InteractionAnswerRequest(interactionType, answer),
            )
        }
        if (response is BlazeInternalRemoteResponseSuccess) {
            try {
                if (saveInteractionStatus(InteractionStatus(interactionId, answer)) == -1L) {
                    updateInteraction(interactionId, answer)
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
        return response
    }

    companion object {
        /** The interactions table; null before the SDK's database is open. */
        val interactionStore: InteractionStatusDao?
            get() = BlazeDatabase.instance()?.interactionStatusDao

        /** The latest init data each interaction page reported, by interaction id. */
        val savedInitData: MutableMap<String, String> = ConcurrentHashMap()
    }
}
