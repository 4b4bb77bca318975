/*
 * Loads the model's interaction into the web view while its item is still current. It wires
 * InteractionResponseHandler for answers and FadeInAndTrackViewAction to reveal the view and track
 * it.
 */
package app.stories.adapter

import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import app.moments.MomentItem
import app.webview.InteractionWebView

internal class ShowInteractionAction(
    private val playable: MomentItem?,
    private val owner: StoryItemViewHolder,
    private val model: InteractionModel,
    private val view: InteractionWebView
) : () -> Unit {

    override fun invoke() {
        // A stale action for an item the holder has left does nothing.
        if (playable?.id == owner.currentItem?.id) {
            view.loadInteraction(
                model.id,
                model.htmlUrl,
                model.initData,
                model.designOverrides,
                model.userAnswer,
                InteractionResponseHandler(playable, owner, model),
                FadeInAndTrackViewAction(playable, owner, view)
            )
        }
    }
}
