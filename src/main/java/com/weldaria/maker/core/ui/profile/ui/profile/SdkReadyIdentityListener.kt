package com.weldaria.maker.core.ui.profile.ui.profile

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import profile.ProfileViewModel

// Links the Marketing Cloud identity to the session's guest id once the SDK is ready.
class SdkReadyIdentityListener(
  private val model: ProfileViewModel
) : SFMCSdkReadyListener {
  override fun ready(sdk: SFMCSdk) {
    val id: String? = model.session.guest?.uuid
    // A null or empty id leaves the Marketing Cloud identity untouched.
    if (!id.isNullOrEmpty()) {
      sdk.identity.apply {
        setProfileId(model.session.guest?.uuid!!)
        // The same id is also written as the ContactKey_c attribute.
        setProfileAttribute("ContactKey_c", model.session.guest?.uuid!!)
      }
    }
  }
}
