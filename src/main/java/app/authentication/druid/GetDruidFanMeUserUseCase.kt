package app.authentication.druid

import app.repositories.ProfileRepository

/**
 * Repository holder; getDruidFanMeUser reads this repository and makes the call.
 */
class GetDruidFanMeUserUseCase constructor(    val repository: ProfileRepository,
)
