package app.onboarding.model

/**
 * The signed-in fan's profile. consents holds the ids of the consents given; userType is the
 * role's label and prospectId is set for a fan who is also a prospect.
 */
data class ContactInfo(
    val uuid: String,
    val email: String,
    val gender: String,
    val name: String,
    val surname: String,
    val lastname: String,
    val birthdate: String,
    val phone: String,
    val address: String,
    val zip: String,
    val city: String,
    val province: String,
    val provinceCode: String,
    val country: String,
    val registrationDate: String,
    val avatar: String,
    val noSendDataToThirds: Boolean,
    val consents: List<String>,
    val userType: String,
    val prospectId: String?,
)
