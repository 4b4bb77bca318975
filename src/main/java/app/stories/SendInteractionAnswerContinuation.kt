/*
 * Sends an interaction answer through the interactions repository and, if the send succeeds,
 * tracks an interaction-answer analytics event for the current moment item. The event is tracked
 * only when that item's interaction is a layer click handler. Ad content, other interactions, a
 * missing current item and a failed send produce no event.
 */
package app.stories

import app.moments.AdContent
import app.moments.LayerClickHandler
import app.moments.MomentItem

import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.di.Dependencies

internal suspend fun sendInteractionAnswerContinuation(interactionId: String, interactionType: String, answer: String, viewModel: StoryPlayerViewModel) {
    val response = Dependencies.interactionsRepository.sendInteractionAnswer(interactionId, interactionType, answer)

    if (response is BlazeInternalRemoteResponseSuccess<*>) {
        val currentItem = viewModel.getCurrentMomentItem()
        val eventLayerType = currentItem?.interaction
        when (eventLayerType) {
            is LayerClickHandler -> {
                // The second argument is passed as null when the props are built.
                val interactionProps: AnalyticsPropsInteraction = viewModel.toInteractionProps(eventLayerType, null)
                viewModel.trackInteractionEvent(EventActionName.INTERACTION_ANSWER, interactionProps)
            }
            is AdContent -> { }
            else -> { }
        }
    }

}
