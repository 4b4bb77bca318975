/*
 * Forwards an answer string from an interaction web view to the stories view model, tagged with
 * the model's id and type. The answer is dropped when the item is no longer the holder's current
 * one.
 */
package app.stories.adapter

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import app.moments.MomentItem
import app.stories3.StoriesFragment

internal class InteractionResponseHandler(
    private val playable: MomentItem?,
    private val owner: StoryItemViewHolder,
    private val model: InteractionModel
) : (String) -> Unit {

    override fun invoke(interactionResponse: String) {
        if (playable?.id == owner.currentItem?.id) {

            val interactionId = model.id
            val interactionType = model.type

            val fragment = owner.listener as StoriesFragment
            // Failures while sending go to the global catcher rather than up to the web view.
            try {
                val storiesViewModel = fragment.storiesViewModel
                storiesViewModel.sendInteractionAnswer(
                    interactionId, interactionType, interactionResponse
                )
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        }
    }
}
