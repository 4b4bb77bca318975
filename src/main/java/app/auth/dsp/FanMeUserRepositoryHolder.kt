package app.auth.dsp

import app.repositories.ProfileRepository

/**
 * Holds the profile repository used by [FanMeUserFetchBlock].
 */
class FanMeUserRepositoryHolder(
    val repository: ProfileRepository
) {
    /** The fan the access token belongs to, as a contact of the fan role. */
    suspend operator fun invoke(accessToken: String) = FanMeUserFetchBlock(this, accessToken)()
}
