// Stand-in for the Salesforce Marketing Cloud SDK (SFMCSdk), which is not served here: one SDK
// instance that keeps the profile id, profile attributes, contact key, push token and push-enabled
// state it is given, so that a run or a test can read them back. Only the members the app calls.
package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.sfmcsdk.components.identity.Identity
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

/** Called with the SDK once it is ready; the stand-in is ready at once. */
fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}

class SFMCSdk private constructor() {

    /** The identity shared by the SDK and its push module. */
    val identity: Identity = Identity()

    private val push = PushModuleInterface(identity)

    /** Hands the push module to the listener. */
    fun mp(listener: PushModuleReadyListener) {
        listener.ready(push)
    }

    companion object {
        private val instance = SFMCSdk()

        /** Hands the SDK to the listener. */
        @JvmStatic
        fun requestSdk(listener: SFMCSdkReadyListener) {
            listener.ready(instance)
        }
    }
}
