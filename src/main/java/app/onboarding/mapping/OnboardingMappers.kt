package app.onboarding.mapping

import android.content.Context
import app.db.entity.AuthInfoTable
import app.onboarding.model.PrivacyPolicy
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto
import com.weldaria.maker.repositories.remote.dto.profile.PrivacyPolicyDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.onboarding.WelcomeDto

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

/**
 * The interests the welcome offers, none chosen yet. Each is named by the string resource of its
 * id when the app has one, else by the id itself.
 */
fun WelcomeDto.toInterests(context: Context): List<TeamItem> = interests.orEmpty().map { id ->
    val nameId = context.resources.getIdentifier(id.replace('-', '_'), "string", context.packageName)
    TeamItem(id = id, name = if (nameId != 0) context.getString(nameId) else id)
}
