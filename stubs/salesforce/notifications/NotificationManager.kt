// Stand-in for the Salesforce Marketing Cloud SDK's notification contracts: the launch-intent
// provider the app implements and the message it is given.
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context

object NotificationManager {
    /** Gives the SDK the pending intent that a tap on the message's notification fires. */
    interface NotificationLaunchIntentProvider {
        fun getNotificationPendingIntent(context: Context, message: NotificationMessage): PendingIntent?
    }
}

/** A push message: its kind and, for links and cloud pages, its URL. */
class NotificationMessage(private val type: Type, private val url: String?) {

    enum class Type { OTHER, CLOUD_PAGE, OPEN_DIRECT }

    fun type(): Type = type

    fun url(): String? = url
}
