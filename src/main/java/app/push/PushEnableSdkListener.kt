/*
 * When the SDK reports ready, hands sdk.mp a PushEnableReadyListener carrying the same callback
 * and isSilent flag.
 */
package app.push

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

internal class PushEnableSdkListener(
    private val callback: ((Boolean) -> Unit)?,
    private val isSilent: Boolean
) : SFMCSdkReadyListener {
    override fun ready(sdk: SFMCSdk) {
        sdk.mp(PushEnableReadyListener(callback, isSilent))
    }
}
