package com.weldaria.maker.core.data.firebasemessaging

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import push.OnTokenCompleteListener

/**
 * Receives the FCM registration token: once the token task completes it is saved on the device
 * and handed to Marketing Cloud push (OnTokenCompleteListener).
 */
class CustomFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnTokenCompleteListener(this, token))
    }
}
