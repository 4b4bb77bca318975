/*
 * Turns each widget call into one HTTP request to the widget service. The URL comes from one of
 * the configuration's templates, filled in with the widget kind and, where needed, the widget id
 * and option id. A JSON body is added where the call needs one, and the current profile's access
 * token is sent. Every public method builds its request inside the inherited safeCallBack,
 * together with the caller's callback; the block receives the profile and configuration and
 * returns the answer parsed by processResult. All create methods share one path and differ only in
 * the widget type, and the three option updates share another.
 */
package com.melmetix.widget

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.widget.WidgetType
import com.melmetix.engagementsdk.widget.model.Option
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

/**
 * Widget client over the server's widget endpoints: each widget is addressed by its kind and id
 * through the configuration's URL templates, with the current profile's access token.
 */
internal class InternalMelmeTixWidgetClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixWidgetClient {

    /**
     * Fills a URL template by plain text replacement: the kind first, then the widget id, then the
     * option id. For a template ending in "{widget_kind}/{widget_id}/options/{option_id}", with
     * kind k, id w1 and option o2, the result ends in "k/w1/options/o2". Placeholders missing from
     * the template are left alone. A caller that omits id or optionId gets those placeholders
     * replaced by nothing, so each template must need only the values its caller passes.
     */
    private fun SdkConfiguration.widgetUrl(template: String, type: WidgetType, id: String = "", optionId: String = "") =
        template.replace("{widget_kind}", type.kind)
            .replace("{widget_id}", id)
            .replace("{option_id}", optionId)

    /**
     * Shared path of every create method. The request object, whatever its class, is turned into
     * the body by toJsonString and POSTed to the create template, filled with the widget kind
     * only. The answer is parsed as a Resource.
     */
    private fun createWidget(type: WidgetType, request: Any, callback: (Resource?, String?) -> Unit) {
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.post(
                configuration.widgetUrl(configuration.createWidgetUrlTemplate, type),
                request.toJsonString(),
                profile.accessToken
            ).processResult<Resource>()
        }
    }

    /**
     * Shared path of the option updates. It PATCHes the given field map, as JSON, to the option
     * template filled with kind, widget id and option id, and parses the answer as an Option. Each
     * caller builds its own map, so the keys sent depend on the widget type.
     */
    private fun updateOption(
        type: WidgetType,
        widgetId: String,
        optionId: String,
        fields: Map<String, Any?>,
        callback: (Option?, String?) -> Unit,
    ) {
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.patch(
                configuration.widgetUrl(configuration.widgetOptionUrlTemplate, type, widgetId, optionId),
                fields.toJsonString(),
                profile.accessToken
            ).processResult<Option>()
        }
    }

    /**
     * Schedules a widget by PUTting a body with two keys, publish_delay and program_date_time, to
     * the schedule template. The template is filled with the request's type and id.
     */
    override fun publishWidget(
        publishWidgetRequest: PublishWidgetRequest,
        callback: (PublishWidgetResponse?, errorMessage: String?) -> Unit
    ) {
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.put(
                configuration.widgetUrl(
                    configuration.widgetScheduleUrlTemplate,
                    publishWidgetRequest.type,
                    publishWidgetRequest.id
                ),
                mapOf(
                    "publish_delay" to publishWidgetRequest.publishDelay,
                    "program_date_time" to publishWidgetRequest.programDateTime
                ).toJsonString(),
                profile.accessToken
            ).processResult<PublishWidgetResponse>()
        }
    }

    /**
     * Each create method from here on only picks the WidgetType, which sets the kind in the create
     * URL. The request object is passed through unchanged as the body.
     */
    override fun createTextPrediction(
        createTextPredictionRequest: CreateTextPredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.TEXT_PREDICTION, createTextPredictionRequest, callback)

    override fun createImagePrediction(
        createImagePredictionRequest: CreateImagePredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.IMAGE_PREDICTION, createImagePredictionRequest, callback)

    override fun createImageNumberPrediction(
        createImageNumberPredictionRequest: CreateImageNumberPredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.IMAGE_NUMBER_PREDICTION, createImageNumberPredictionRequest, callback)

    /**
     * The follow up is created like any other widget, under its own follow-up kind. Its body
     * carries only the widget id and the sponsor ids.
     */
    override fun createImageNumberPredictionFollowUp(
        createImageNumberPredictionFollowUpRequest: CreateImageNumberPredictionFollowUpRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(
        WidgetType.IMAGE_NUMBER_PREDICTION_FOLLOW_UP,
        createImageNumberPredictionFollowUpRequest,
        callback
    )

    /**
     * Here the widget type comes from the request itself, not from this method, so the caller's
     * request decides which kind's endpoint receives the body.
     */
    override fun createPredictionFollowUpWidget(
        predictionFollowUpWidgetRequest: CreatePredictionFollowUpWidgetRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(predictionFollowUpWidgetRequest.widgetType, predictionFollowUpWidgetRequest, callback)

    override fun createTextQuiz(
        request: CreateTextQuizRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.TEXT_QUIZ, request, callback)

    override fun createImageQuiz(
        request: CreateImageQuizRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.IMAGE_QUIZ, request, callback)

    override fun createTextPoll(
        request: CreateTextPollRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.TEXT_POLL, request, callback)

    override fun createImagePoll(
        request: CreateImagePollRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.IMAGE_POLL, request, callback)

    override fun createTextAsk(
        request: CreateTextAskRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.TEXT_ASK, request, callback)

    override fun createCheerMeter(
        request: CreateCheerMeterRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.CHEER_METER, request, callback)

    override fun createAlert(
        request: CreateAlertRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.ALERT, request, callback)

    override fun createRichPost(
        request: CreateRichPostRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) = createWidget(WidgetType.RICH_POST, request, callback)

    /**
     * Reads one widget from the detail template, filled with its kind and id. deleteWidget uses
     * the same URL, so the two differ only in the HTTP verb and the result type.
     */
    override fun getWidget(
        request: GetWidgetRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    ) {
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.get(
                configuration.widgetUrl(configuration.widgetDetailUrlTemplate, request.widgetType, request.id),
                profile.accessToken
            ).processResult<Resource>()
        }
    }

    override fun deleteWidget(
        request: DeleteWidgetRequest,
        callback: (response: MelmeTixEmptyResponse?, errorMessage: String?) -> Unit
    ) {
        safeCallBack(callback) { (profile, configuration) ->
            networkApiClient.delete(
                configuration.widgetUrl(configuration.widgetDetailUrlTemplate, request.widgetType, request.id),
                profile.accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    /**
     * Image and text prediction options are updated with the same three keys: reward_item_id,
     * is_correct and reward_item_amount. The request's predictionId fills the widget id.
     */
    override fun updateImagePredictionOption(
        request: UpdateImagePredictionOptions,
        callback: (Option?, errorMessage: String?) -> Unit
    ) = updateOption(
        WidgetType.IMAGE_PREDICTION,
        request.predictionId,
        request.optionId,
        mapOf(
            "reward_item_id" to request.rewardItemId,
            "is_correct" to request.isCorrect,
            "reward_item_amount" to request.rewardItemAmount
        ),
        callback
    )

    override fun updateTextPredictionOption(
        request: UpdateTextPredictionOptions,
        callback: (Option?, errorMessage: String?) -> Unit
    ) = updateOption(
        WidgetType.TEXT_PREDICTION,
        request.predictionId,
        request.optionId,
        mapOf(
            "reward_item_id" to request.rewardItemId,
            "is_correct" to request.isCorrect,
            "reward_item_amount" to request.rewardItemAmount
        ),
        callback
    )

    /**
     * Image number prediction options send correct_number in place of is_correct. Their widget id
     * comes from imageNumberPredictionId rather than predictionId. This call is where the correct
     * numbers the follow up relies on get set.
     */
    override fun updateImageNumberPredictionOption(
        request: UpdateImageNumberPredictionOptionRequest,
        callback: (Option?, errorMessage: String?) -> Unit
    ) = updateOption(
        WidgetType.IMAGE_NUMBER_PREDICTION,
        request.imageNumberPredictionId,
        request.optionId,
        mapOf(
            "correct_number" to request.correctNumber,
            "reward_item_id" to request.rewardItemId,
            "reward_item_amount" to request.rewardItemAmount
        ),
        callback
    )
}
