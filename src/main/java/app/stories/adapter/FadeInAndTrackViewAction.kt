/*
 * Runs once an interaction web view has loaded. If its item is still the holder's current one, it
 * reveals the view with a fade-in and records an interaction-view event for story pages.
 * ShowInteractionAction creates it and passes it to the web view's load call.
 */
package app.stories.adapter

import android.view.View
import android.view.animation.AnimationUtils
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import app.moments.MomentItem
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.stories.toInteractionProps
import app.stories.trackInteractionEvent
import app.stories3.StoriesFragment
import app.webview.InteractionWebView

internal class FadeInAndTrackViewAction(
    private val playable: MomentItem?,
    private val owner: StoryItemViewHolder,
    private val view: InteractionWebView
) : () -> Unit {

    override fun invoke() {
        // A load that finishes after the holder has moved to another item leaves the view hidden
        // and tracks nothing.
        if (playable?.id == owner.currentItem?.id) {
            view.visibility = View.VISIBLE

            val fadeInAnim =
                AnimationUtils.loadAnimation(view.context, R.anim.blaze_anim_fade_in)
            // The 200 ms set here overrides the duration declared in the animation resource.
            fadeInAnim.duration = 200

            with(view) {
                startAnimation(fadeInAnim)
            }

            val fragment = owner.listener as StoriesFragment
            try {
                val storiesViewModel = fragment.storiesViewModel
                val interactionType = storiesViewModel.getCurrentMomentItem()?.interaction
                // Only LayerClickHandler items produce an event; ads and other items are revealed
                // without tracking.
                when (interactionType) {
                    is LayerClickHandler -> {
                        val interactionProps =
                            storiesViewModel.toInteractionProps(interactionType, null)
                        storiesViewModel.trackInteractionEvent(EventActionName.INTERACTION_VIEW, interactionProps)
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        }
    }
}
