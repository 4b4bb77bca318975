/*
 * Handles a tap on a page's call-to-action. When the tapped item is still the one the view holder
 * shows, it animates the view, records analytics through the stories view model and hands the CTA
 * with the player id to the host as a local broadcast. Story pages and ad pages take separate
 * analytics paths, chosen by the type of the item's interaction. The owner's listener must be a
 * StoriesFragment, or the cast throws.
 */
package app.stories.adapter

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import app.moments.MomentItem
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.stories.toAdProps
import app.stories.toStoryProps
import app.stories.trackAdEvent
import app.stories.trackStoryEvent
import app.stories3.StoriesFragment
import app.view.util.animateClick

internal class CtaClickListener(
    private val playable: MomentItem,
    private val owner: StoryItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A story page is matched by its page id and an ad by the item's own id; any other
        // interaction yields null.
        val clickableLayerId = when (val interactionType = playable.interaction) {
            is LayerClickHandler -> {
                interactionType.page.id
            }
            is AdContent -> {
                playable.id
            }
            else -> {
                null
            }
        }

        // Taps on a holder that has moved on to another item are ignored, so a stale listener
        // neither tracks nor broadcasts.
        if (clickableLayerId == owner.currentItem?.id) {
            v.animateClick()

            val fragment = (owner.listener as StoriesFragment)
            val storiesViewModel = fragment.storiesViewModel

            when (val interactionType = storiesViewModel.getCurrentMomentItem()?.interaction) {
                is LayerClickHandler -> {
                    val storyProps = storiesViewModel.toStoryProps(interactionType)
                    storiesViewModel.trackStoryEvent(EventActionName.CTA_CLICK, storyProps)
                }
                is AdContent -> {
                    // The ads handler is notified only when an ad is current. The analytics event
                    // is tracked regardless.
                    storiesViewModel.adsManager.currentAd?.let { ad ->
                        BlazeSDK.adsHandler?.onAdEvent(
                            BlazeAdsHandler.EventType.CTA_CLICKED, ad
                        )
                    }

                    val adProps = storiesViewModel.toAdProps(interactionType)
                    storiesViewModel.trackAdEvent(EventActionName.AD_CLICK, adProps)
                }
                else -> {}
            }

            val widgetId = storiesViewModel.playerId
            // Hands the CTA over to the host through a local broadcast
            try {
                val intent = Intent("on_trigger_cta_key_broadcast_receiver")
                intent.putExtra("on_trigger_cta_key_cta_model", playable.cta)
                intent.putExtra("on_trigger_cta_key_widget_id", widgetId)
                // Without an attached context the broadcast is skipped silently. Any exception
                // thrown while building or sending the intent goes to the global catcher instead
                // of escaping the click.
                fragment.context?.let { context ->
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        }
    }
}
