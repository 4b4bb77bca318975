/*
 * Answers network-state queries through the system ConnectivityManager, reached by casting the
 * stored host to Application, and forwards zza calls to the same host cast to zzceu. The host must
 * satisfy both casts for every method to work, and getConnectionType combines the two boolean
 * checks into a label.
 */
package app.common

import android.app.Application
import android.net.ConnectivityManager
import com.google.android.gms.internal.ads.zzaqe
import com.google.android.gms.internal.ads.zzaqj
import com.google.android.gms.internal.ads.zzceu
import connectivity.NetworkStateProvider

class ConnectivityChecker(host: zzceu) : zzaqe,
    NetworkStateProvider {
    val host: Any = host

    override fun isWifiOrAnyNetworkConnected(): Boolean {
        // 1 is ConnectivityManager.TYPE_WIFI
        val networkInfo = getConnectivityManager().getNetworkInfo(1)
        // When the system reports a Wi-Fi entry, its connected state alone decides the result; the
        // scan over all networks runs only when that lookup returns null.
        return if (networkInfo != null) {
            networkInfo.isConnected()
        } else {
            var isConnected = false
            for (network in getConnectivityManager().getAllNetworks()) {
                // Once a connected network is found, later iterations skip the lookup.
                if (!isConnected) {
                    val networkInfo2 = getConnectivityManager().getNetworkInfo(network)
                    if (networkInfo2 != null && networkInfo2.isConnected()) {
                        isConnected = true
                    }
                }
            }
            isConnected
        }
    }

    override fun getConnectionType(): String {
        // The first check passes through the fallback scan too, so any connected network gives
        // "wifi" when the Wi-Fi entry is null; "cellular" needs the first check to fail.
        return if (isWifiOrAnyNetworkConnected()) "wifi" else if (isConnected()) "cellular" else "none"
    }

    override fun zza(zzaqj: zzaqj) {
        (this.host as zzceu).zzd(zzaqj)
    }

    fun getConnectivityManager(): ConnectivityManager {
        val systemService = (this.host as Application).getSystemService("connectivity")
        return systemService as ConnectivityManager
    }

    override fun isConnected(): Boolean {
        val activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo()
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
    }
}
