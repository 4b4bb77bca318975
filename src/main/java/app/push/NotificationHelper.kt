/*
 * Gives the Marketing Cloud SDK the PendingIntents it fires when a notification is tapped or a URL
 * is opened, and offers UI helpers around the notification permission.
 * showEnableNotificationsDialog builds an alert whose positive button hands the view model, this
 * helper and the context to NotificationSettingsClickListener, while the negative button only
 * dismisses. The companion's updateProfileId writes one id into the SDK identity.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.events.NotificationsViewModel
import com.weldaria.maker.common.R
import com.salesforce.marketingcloud.UrlHandler
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import util.log.Logger

class NotificationHelper : NotificationManager.NotificationLaunchIntentProvider, UrlHandler {

    fun showEnableNotificationsDialog(context: Context, viewModel: NotificationsViewModel) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(context.getString(R.string.nt_alert_title_enable))
        alertDialogBuilder.setMessage(context.getString(R.string.nt_alert_description_enable))
        alertDialogBuilder.setPositiveButton(
            context.getString(R.string.nt_go_settings),
            NotificationSettingsClickListener(viewModel, this, context)
        )
        alertDialogBuilder.setNegativeButton(
            context.getString(R.string.cancel_dialog),
            CancelClickListener()
        )

        alertDialogBuilder.create().show()
    }

    override fun getNotificationPendingIntent(
        context: Context,
        message: NotificationMessage
    ): PendingIntent {
        val url = message.url()
        val type = message.type()
        // An OPEN_DIRECT message that has a URL opens that link in a viewer; a CLOUD_PAGE message
        // opens the app on its URL; every other message opens the app.
        val intent = if (url != null && type == NotificationMessage.Type.OPEN_DIRECT) {
            // If an earlier PendingIntent with request code 1 and an equal Intent (same action,
            // data and package) already exists, FLAG_UPDATE_CURRENT reuses it and replaces its
            // extras; FLAG_IMMUTABLE stops the receiver from altering the intent.
            PendingIntent.getActivity(
                context,
                1,
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // When the package has no launcher activity, an empty Intent is used instead;
            // setPackage keeps it inside this app, and NEW_TASK is needed because the context may
            // not be an activity.
            val launch = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only a CLOUD_PAGE message with a URL puts that URL on the launch intent as its data,
            // so the opened screen can read it.
            if (url != null && type == NotificationMessage.Type.CLOUD_PAGE) launch.data = Uri.parse(url)
            PendingIntent.getActivity(context, 1, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        return intent
    }

    /**
     * Every URL the SDK hands over opens through a generic ACTION_VIEW intent, whatever urlSource
     * says, and this method never returns null.
     */
    override fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent? {
        return PendingIntent.getActivity(
            context,
            1,
            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Reports whether the user allows notifications for this app at the system level, independent
     * of the SDK's push setting.
     */
    fun isNotificationsEnabled(context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as android.app.NotificationManager
        return notificationManager.areNotificationsEnabled()
    }

    companion object {
        @JvmStatic
        fun updateProfileId(sdk: SFMCSdk, profileId: String) {
            val identity = sdk.identity
            identity.setProfileId(profileId)
            identity.setProfileAttribute("ContactKey_c", profileId)
            Logger.debug("USERVERSIONREMOTE: updateProfileID = $profileId")
        }

    }
}
