// Stand-in for the Salesforce Marketing Cloud SDK's push module: keeps the push-enabled state, the
// push token and the contact key it is given.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.sfmcsdk.components.identity.Identity

/** Called with the push module once it is ready. */
fun interface PushModuleReadyListener {
    fun ready(sdk: PushModuleInterface)
}

class PushModuleInterface(identity: Identity) {

    /** The identity the module reports, the SDK's own. */
    val moduleIdentity: ModuleIdentity = ModuleIdentity(identity)

    val pushMessageManager = PushMessageManager()

    val registrationManager = RegistrationManager()
}

/** The module's view of the SDK identity. */
class ModuleIdentity(private val identity: Identity) {
    val profileId: String? get() = identity.profileId
}

class PushMessageManager {

    var isPushEnabled: Boolean = false
        private set

    /** The last token set, or null before any. */
    var pushToken: String? = null
        private set

    fun enablePush(): Boolean {
        isPushEnabled = true
        return true
    }

    fun disablePush(): Boolean {
        isPushEnabled = false
        return true
    }

    fun setPushToken(token: String) {
        pushToken = token
    }
}

class RegistrationManager {

    /** The last contact key committed, or null before any. */
    var contactKey: String? = null
        private set

    fun edit(): Editor = Editor()

    /** Collects changes that take effect on [commit]. */
    inner class Editor {
        private var pendingContactKey: String? = null

        fun setContactKey(contactKey: String): Editor {
            pendingContactKey = contactKey
            return this
        }

        fun commit(): Boolean {
            pendingContactKey?.let { contactKey = it }
            return true
        }
    }
}
