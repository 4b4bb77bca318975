package analytics.playback

import app.network.error.BlazeInternalRemoteResponseSuccess
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import app.moments.AdContent
import app.moments.MomentInteraction
import app.di.Dependencies

internal class SendInteractionAnswer(
    private val interactionId: String,
    private val interactionType: String,
    private val answer: String,
    private val viewModel: MomentsPlaylistViewModel
) {
    suspend fun run() {
        val result = Dependencies.interactionsRepository
            .sendInteractionAnswer(interactionId, interactionType, answer)
        // The event is sent only after the server accepts the answer. It describes the item that
        // is current at that moment, which may not be the one answered.
        if (result is BlazeInternalRemoteResponseSuccess) {
            val item = viewModel.getCurrentItem()
            // A null current item matches no branch, so nothing is sent.
            when (val content = item?.interaction) {
                is MomentInteraction -> {
                    val interaction = viewModel.buildInteractionProps(content, null)
                    viewModel.sendInteractionEvent(EventActionName.INTERACTION_ANSWER, interaction)
                }
                else -> {
                    // Interaction answer for ad - do nothing
                }
            }
        }
    }
}
