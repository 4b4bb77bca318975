/*
 * Receives broadcasts, checks the active network through ConnectivityManager each time, and calls
 * onConnected or onDisconnected. Both callbacks default to shared no-op lambdas and can be
 * reassigned by whoever registers the receiver.
 */
package app.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkReceiver : BroadcastReceiver() {
    var onConnected: () -> Unit = UnitAction
    var onDisconnected: () -> Unit = UnitCallback

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as disconnected.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false

        if (isConnected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}
