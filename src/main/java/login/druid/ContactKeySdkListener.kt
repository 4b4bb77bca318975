/*
 * Once the Marketing Cloud SDK reports ready, sets the identity's profile id and its ContactKey_c
 * profile attribute to contactKey. Both when branches make the same calls, so every variant value
 * gives the same result.
 */
package login.druid

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

class ContactKeySdkListener(private val contactKey: String, private val variant: Int) :
    SFMCSdkReadyListener {
    override fun ready(sdk: SFMCSdk) {
        when (variant) {
            0 -> {
                sdk.identity.apply {
                    setProfileId(contactKey)
                    setProfileAttribute("ContactKey_c", contactKey)
                }
            }
            else -> {
                sdk.identity.apply {
                    setProfileId(contactKey)
                    setProfileAttribute("ContactKey_c", contactKey)
                }
            }
        }
    }
}
