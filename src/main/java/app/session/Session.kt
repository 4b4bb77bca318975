package app.session

import app.config3.Config
import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import app.onboarding.model.SubscriberDetails

/**
 * The app's in-memory session, one for the whole app: the signed-in fan, the device's guest user,
 * the stored tokens and the config the start loaded (whose brand fields the branding use cases
 * overwrite). The fields are filled from local storage by InitSessionUseCase and reset to null when
 * their record is gone.
 */
class Session(
    val config: Config,
) {
    /** The signed-in fan; null for a guest. */
    var user: ContactInfo? = null

    /** The device's guest user; null until one is registered. */
    var guest: SubscriberDetails? = null

    /** The access and refresh tokens; null when there is no session. */
    var sessionData: SessionData? = null

    /** The iso code of the user's country, as the iso-code endpoint gave it. */
    var isoCode: String? = null

    /** The signed-in fan's id; empty for a guest. */
    val userId: String
        get() = user?.uuid.orEmpty()
}
