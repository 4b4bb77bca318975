package app.auth.dsp

import app.repositories.ProfileRepository

/**
 * Holds the profile repository used by [FanMeUserFetchBlock].
 */
class FanMeUserRepositoryHolder(
    val repository: ProfileRepository
)
