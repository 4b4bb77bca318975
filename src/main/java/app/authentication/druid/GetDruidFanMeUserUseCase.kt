package app.authentication.druid

import app.repositories.ProfileRepository

/**
 * Repository holder; getDruidFanMeUser reads this repository and makes the call.
 */
class GetDruidFanMeUserUseCase constructor(    val repository: ProfileRepository,
) {
    /** The Druid fan the access token belongs to, keeping the stored prospect id when none is given. */
    suspend operator fun invoke(accessToken: String, prospectId: String? = null) =
        getDruidFanMeUser(this, accessToken, prospectId)
}
