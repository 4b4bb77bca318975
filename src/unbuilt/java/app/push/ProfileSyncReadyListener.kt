package app.push

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import app.session.Session
import util.log.Logger

internal class ProfileSyncReadyListener(
    private val helper: NotificationHelper,
    private val session: Session,
    private val sdk: SFMCSdk
) : PushModuleReadyListener {
    /**
     * Keeps the SDK profile id in line with an id from the current session.
     */
    override fun ready(module: PushModuleInterface) {
        val profileSFMC = module.moduleIdentity.profileId
        Logger.debug("USERVERSIONREMOTE: PROFILESFMC = $profileSFMC")

        val preferredId = session.contact?.preferredId
        val idContact = session.contact?.id
        val idMembership = session.membership?.id
        // First non-empty id of the session, in order of preference
        val contactKey = if (!preferredId.isNullOrEmpty()) preferredId
        else if (!idContact.isNullOrEmpty()) idContact
        else if (!idMembership.isNullOrEmpty()) idMembership
        else null

        // With no profile id in the SDK yet, the first non-empty session id becomes the profile.
        if (profileSFMC.isNullOrEmpty() && !contactKey.isNullOrEmpty()) {
            NotificationHelper.updateProfileId(sdk, contactKey)
        } else {
            // First non-empty session id, when it differs from the profile the SDK already has
            val profileFromC = contactKey
                ?.takeIf { it != profileSFMC }
            // Nothing changes when there is no session id or it equals the current profile. With
            // profile "p1", preferredId "p1" and contact id "c1", the profile stays "p1".
            if (profileFromC == null) return
            Logger.debug("USERVERSIONREMOTE: updateProfile = $profileFromC")
            NotificationHelper.updateProfileId(sdk, profileFromC)
        }
    }
}
