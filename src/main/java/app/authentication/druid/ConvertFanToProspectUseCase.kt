/*
 * Holds the profile repository that convertFanToProspect calls.
 */
package app.authentication.druid

import app.repositories.ProfileRepository

class ConvertFanToProspectUseCase constructor(
    val repository: ProfileRepository,
)
