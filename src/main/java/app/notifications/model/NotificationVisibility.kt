package app.notifications.model

/**
 * Whether a topic is listed; the backend sends the name in lower case.
 */
enum class NotificationVisibility {
    VISIBLE,
    HIDDEN,
}
