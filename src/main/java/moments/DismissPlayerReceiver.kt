/*
 * Closes the owning player with an app-close exit trigger when a broadcast with the dismiss action
 * arrives. Other actions and null intents are ignored.
 */
package moments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger

internal class DismissPlayerReceiver(private val owner: MomentsPlayerFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            if (intent?.action == "dismiss_running_player") {
                owner.closePlayer(EventExitTrigger.APP_CLOSE)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
