/*
 * Flattens the notification topics and their child notifications into one list of items.
 * toNotifications walks the topics and calls toNotification for each entry, and the parentId it
 * passes links a child to a shown topic.
 */
package app.image.size

import app.notifications.model.NotificationItem
import app.notifications.model.NotificationVisibility
import com.weldaria.maker.repositories.remote.dto.notifications.NotificationsDto
import java.util.Locale

/**
 * Each topic is followed by its children, in the given order. Example: visible topic A with
 * children x and y, then hidden topic B with child z, gives A (parent ""), x (parent A's id), y
 * (parent A's id), z (parent "").
 */
internal fun List<NotificationsDto>.toNotifications() = mutableListOf<NotificationItem>().apply {
    // The topics given, not the list being built.
    this@toNotifications.forEach { parent ->
        if (parent.visibility == NotificationVisibility.VISIBLE.name.lowercase(
                Locale.ROOT
            )
        ) {
            add(parent.toNotification(parentId = ""))
        }
        parent.notifications?.forEach { child ->
            if (parent.visibility == NotificationVisibility.VISIBLE.name.lowercase(
                    Locale.ROOT
                )
            ) {
                add(child.toNotification(parentId = parent.id))
            } else {
                // A hidden topic is left out, but its children are still listed, with no parent.
                add(child.toNotification(parentId = ""))
            }
        }
    }
}.toList()

/**
 * Any visibility other than "visible", null included, maps to HIDDEN, and push and email start as
 * true for every item.
 */
internal fun NotificationsDto.toNotification(parentId: String?) = NotificationItem(
    id = this.id.orEmpty(),
    parentId = parentId.orEmpty(),
    name = this.name.orEmpty(),
    visibility = if (this.visibility == "visible") NotificationVisibility.VISIBLE
    else NotificationVisibility.HIDDEN,
    description = this.description.orEmpty(),
    push = true,
    email = true
)
