package app.notifications.model

/**
 * A notification topic the user can subscribe to: push and email are the user's choices,
 * parentId the topic it belongs to (empty for a top-level one). The row that stands for the
 * system notification permission has permission set; systemEnabled follows that permission.
 */
data class NotificationItem(
    val id: String,
    val parentId: String = "",
    val name: String,
    val visibility: NotificationVisibility,
    val description: String,
    var push: Boolean,
    var email: Boolean,
    val imageUrl: String = "",
    val permission: Boolean = false,
    var systemEnabled: Boolean = true,
)
