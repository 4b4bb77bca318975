package analytics.playback

import app.network.error.BlazeInternalRemoteResponseSuccess
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import app.moments.AdContent
import app.moments.MomentInteraction
import app.di.Dependencies

class SendInteractionAnswer(
    private val momentId: String,
    private val answerId: String,
    private val interactionId: String,
    private val viewModel: MomentsPlaylistViewModel
) {
    suspend fun run() {
        val result = Dependencies.interactionsRepository
            .sendInteractionAnswer(momentId, answerId, interactionId)
        // The event is sent only after the server accepts the answer. It describes the item that
        // is current at that moment, which may not be the one named by momentId.
        if (result is BlazeInternalRemoteResponseSuccess) {
            val item = viewModel.getCurrentItem()
            // A null current item matches no branch, so nothing is sent.
            when (val content = item?.interaction) {
                is MomentInteraction -> {
                    val interaction = buildInteractionProps(viewModel, content, null)
                    sendInteractionEvent(viewModel, EventActionName.INTERACTION_ANSWER, interaction)
                }
                is AdContent -> {
                    // Interaction answer for ad - do nothing
                }
            }
        }
    }
}
