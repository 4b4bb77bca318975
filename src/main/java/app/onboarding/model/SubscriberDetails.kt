package app.onboarding.model

/**
 * The guest (device) user as stored locally: its uuid, the privacy-policy version it accepted and
 * its registration state.
 */
data class SubscriberDetails(
    val uuid: String,
    val makerId: String,
    val minorVersionPrivacyPolicy: Int,
    val majorVersionPrivacyPolicy: Int,
    val externalIdentitiesAtt: String,
    val clientDspId: String,
    val isAppRegistered: Boolean,
    val isPrivacyPolicyAccepted: Boolean,
    val currentLanguage: String,
    val userVersion: Int,
    /** The guest's name and alias, when it gave them (the guests endpoint gives neither yet). */
    val name: String? = null,
    val alias: String? = null,
)
