package app.onboarding.mapping

import app.db.entity.AuthInfoTable
import app.onboarding.model.PrivacyPolicy
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto
import com.weldaria.maker.repositories.remote.dto.profile.PrivacyPolicyDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto

/**
 * Missing versions count as 0 and missing texts as empty.
 */
fun PrivacyPolicyDto.toPrivacyPolicy() = PrivacyPolicy(
    minor = minor ?: 0,
    major = major ?: 0,
    description = description.orEmpty(),
    content = content.orEmpty(),
)

/**
 * The tokens the token endpoints answer; a missing token becomes empty.
 */
fun TokenUserDto.toSessionData() = SessionData(
    accessToken = accessToken.orEmpty(),
    refreshToken = refreshToken.orEmpty(),
)

/**
 * The tokens stored on the device.
 */
fun AuthInfoTable.toSessionData() = SessionData(accessToken = authToken, refreshToken = refreshToken)

/**
 * Only the chosen interests are sent, by id.
 */
fun List<TeamItem>.toInterestsDto() = InterestsDto(
    id = null,
    user = null,
    interests = filter { it.selected }.map { it.id },
)
