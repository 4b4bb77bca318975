package com.melmetix.engagementsdk.widget

/**
 * Widget types by the event that announces them: "-created" for a new widget, "-updated" for a
 * follow-up that reveals a prediction's answer.
 */
enum class WidgetType(val event: String) {
    TEXT_PREDICTION("text-prediction-created"),
    TEXT_PREDICTION_FOLLOW_UP("text-prediction-follow-up-updated"),
    IMAGE_PREDICTION("image-prediction-created"),
    IMAGE_PREDICTION_FOLLOW_UP("image-prediction-follow-up-updated"),
    IMAGE_NUMBER_PREDICTION("image-number-prediction-created"),
    IMAGE_NUMBER_PREDICTION_FOLLOW_UP("image-number-prediction-follow-up-updated"),
    TEXT_QUIZ("text-quiz-created"),
    IMAGE_QUIZ("image-quiz-created"),
    TEXT_POLL("text-poll-created"),
    IMAGE_POLL("image-poll-created"),
    TEXT_ASK("text-ask-created"),
    CHEER_METER("cheer-meter-created"),
    ALERT("alert-created"),
    RICH_POST("rich-post-created");

    /** The widget kind as the server's URLs and resources name it, for example "text-poll". */
    val kind: String get() = event.removeSuffix("-created").removeSuffix("-updated")

    companion object {
        /** The type announced by [event]; null for an event that is no widget type. */
        fun fromString(event: String): WidgetType? = entries.firstOrNull { it.event == event }
    }
}
