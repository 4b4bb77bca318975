package app.stories

import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.di.Dependencies

internal suspend fun sendInteractionAnswerContinuation(storyId: String, answerId: String, questionId: String, viewModel: StoryPlayerViewModel) {
    val response = Dependencies.initDataStore.sendInteractionAnswer(storyId, answerId, questionId= questionId)

    // Tracking happens only after the answer is accepted; a failed send is dropped without error.
    if (response is BlazeInternalRemoteResponseSuccess<*>) {
        val currentItem = viewModel.currentMomentItem()
        val eventLayerType = currentItem?.content
        // Only click-handler layers yield an interaction event; ads, other or missing content
        // track nothing.
        when (eventLayerType) {
            is LayerClickHandler -> {
                val interactionProps: AnalyticsPropsInteraction = viewModel.toInteractionProps(eventLayerType, null)
                viewModel.trackInteractionEvent(EventActionName.INTERACTION_ANSWER, interactionProps)
            }
            is AdContent -> { }
            else -> { }
        }
    }

}
