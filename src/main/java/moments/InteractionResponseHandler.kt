/*
 * Callback that takes an interaction answer string and sends it through the player fragment's view
 * model, but only while the view holder still shows the moment it was created for.
 */
package moments

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import app.moments.MomentItem
import analytics.playback.SendInteractionAnswer

internal class InteractionResponseHandler(
    private val expectedReference: MomentItem?,
    private val owner: MomentViewHolder,
    private val interactionModel: InteractionModel,
) : ((String) -> Unit) {
    override fun invoke(interactionResponse: String) {
        // If the holder was rebound to another moment, the answer is dropped; two null ids still
        // count as a match.
        if (expectedReference?.id == owner.currentItem?.id) {
            val id = interactionModel.id
            val type = interactionModel.type
            val fragment = owner.listener as MomentsPlayerFragment
            try {
                val viewModel = fragment.viewModel
                try {
                    viewModel.launch {
                        SendInteractionAnswer(id, type, interactionResponse, viewModel).run()
                    }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }
}
