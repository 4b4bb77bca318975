/*
 * Loads an interaction into a web view for one moment, and checks both before the load and in its
 * completion callback that the holder still shows that moment. On completion the view becomes
 * visible, fades in over 200 ms, and an interaction-view event is sent through the player
 * fragment's view model.
 */
package moments

import android.view.View
import android.view.animation.AnimationUtils
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import app.moments.MomentInteraction
import app.moments.MomentItem
import analytics.playback.buildInteractionProps
import analytics.playback.sendInteractionEvent
import app.webview.InteractionWebView

internal class LoadInteractionAction (
    private val item: MomentItem?,
    private val holder: MomentViewHolder,
    private val model: InteractionModel,
    private val view: InteractionWebView,
) : () -> Unit  {

     override fun invoke() {
         // Ids are compared as nullable values, so a null item passes only when the holder's
         // current item, or its id, is null too.
         if (item?.id == holder.currentItem?.id) {
             view.loadInteraction(
                 model.id,
                 model.htmlUrl,
                 model.initData,
                 model.designOverrides,
                 model.userAnswer,
                 InteractionResponseHandler(item, holder, model),
             ) {
                 // The holder may show another item once loading has finished
                 if (item?.id == holder.currentItem?.id) {
                     view.visibility = View.VISIBLE

                     val fadeInAnim = AnimationUtils.loadAnimation(view.context, R.anim.blaze_anim_fade_in).apply {
                         duration = 200L
                     }
                     view.startAnimation(fadeInAnim)
                     (holder.listener as MomentsPlayerFragment).let {
                         // Any failure while building or sending the event goes to the global
                         // catcher instead of escaping the load callback.
                         try {
                             val playback = it.viewModel
                             val content = playback.getCurrentItem()?.interaction
                             // Other interaction types send no view event.
                             if (content is MomentInteraction) {
                                 val props = playback.buildInteractionProps(content, null)
                                 playback.sendInteractionEvent(EventActionName.INTERACTION_VIEW, props)
                             }
                         } catch (throwable: Throwable) {
                             BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                         }
                     }
                 }
             }
         }
    }
}
