/*
 * Declares a widget client in which every operation takes a request object and passes its outcome
 * to a callback instead of returning it. Every callback receives a nullable result and a nullable
 * error message. The create calls and getWidget yield a Resource, the option updates yield an
 * Option, publishing yields a PublishWidgetResponse, and deletion yields MelmeTixEmptyResponse.
 */
package com.melmetix.widget

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.widget.model.Option
import com.melmetix.engagementsdk.widget.model.Resource

interface MelmeTixWidgetClient {
    /**
     * Publishing takes the widget's type and id plus an optional delay and program date-time, both
     * as strings. It reports back the status along with the schedule and publish values in a
     * PublishWidgetResponse.
     */
    fun publishWidget(
        publishWidgetRequest: PublishWidgetRequest,
        callback: (PublishWidgetResponse?, errorMessage: String?) -> Unit
    )

    fun createTextPrediction(
        createTextPredictionRequest: CreateTextPredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createImagePrediction(
        createImagePredictionRequest: CreateImagePredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createImageNumberPrediction(
        createImageNumberPredictionRequest: CreateImageNumberPredictionRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    /**
     * The follow-up variants take their own request types, separate from those of the first
     * predictions, but still yield a Resource.
     */
    fun createImageNumberPredictionFollowUp(
        createImageNumberPredictionFollowUpRequest: CreateImageNumberPredictionFollowUpRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createPredictionFollowUpWidget(
        predictionFollowUpWidgetRequest: CreatePredictionFollowUpWidgetRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createTextQuiz(
        request: CreateTextQuizRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createImageQuiz(
        request: CreateImageQuizRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createTextPoll(
        request: CreateTextPollRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createImagePoll(
        request: CreateImagePollRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createTextAsk(
        request: CreateTextAskRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createCheerMeter(
        request: CreateCheerMeterRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createAlert(
        request: CreateAlertRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    fun createRichPost(
        request: CreateRichPostRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    /**
     * Fetching a widget yields the same Resource type that the create calls produce, so callers
     * can handle both results the same way.
     */
    fun getWidget(
        request: GetWidgetRequest,
        callback: (Resource?, errorMessage: String?) -> Unit
    )

    /**
     * Deletion carries no payload, so its result type is MelmeTixEmptyResponse.
     */
    fun deleteWidget(
        request: DeleteWidgetRequest,
        callback: (response: MelmeTixEmptyResponse?, errorMessage: String?) -> Unit
    )

    /**
     * The three option updates share the Option result type. The image and text requests hold the
     * same fields. The image-number request has a required correct number instead of a nullable
     * correctness flag.
     */
    fun updateImagePredictionOption(
        request: UpdateImagePredictionOptions,
        callback: (Option?, errorMessage: String?) -> Unit
    )

    fun updateTextPredictionOption(
        request: UpdateTextPredictionOptions,
        callback: (Option?, errorMessage: String?) -> Unit
    )

    fun updateImageNumberPredictionOption(
        request: UpdateImageNumberPredictionOptionRequest,
        callback: (Option?, errorMessage: String?) -> Unit
    )
}
