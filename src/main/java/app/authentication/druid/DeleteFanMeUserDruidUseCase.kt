/*
 * Holds the profile repository that deleteFanMeUser calls.
 */
package app.authentication.druid

import app.repositories.ProfileRepository

class DeleteFanMeUserDruidUseCase constructor(
    val repository: ProfileRepository,
)
