package mappers

import app.db.entity.FanTable
import app.onboarding.model.ContactInfo
import app.onboarding.model.UserRole
import com.weldaria.maker.repositories.remote.dto.dranolin.DranoLinUserDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto

/**
 * The fan's profile as it is stored. Missing fields are stored empty and noSendDataToThirds as
 * false; userType is the lowercased siteName, or "fan" without one.
 */
fun FanMeUserDto.toFanTable(prospectId: String?, siteName: String?): FanTable = FanTable(
    id = 0,
    uuid = uuid.orEmpty(),
    name = name.orEmpty(),
    surname = surname.orEmpty(),
    country = country.orEmpty(),
    email = email.orEmpty(),
    avatar = avatar.orEmpty(),
    noSendDataToThirds = noSendDataToThirds ?: false,
    userType = siteName?.lowercase() ?: "fan",
    prospectId = prospectId.orEmpty(),
)

/**
 * The DranoLin account as the stored fan: a "fan" with no prospect, missing fields stored empty.
 */
fun DranoLinUserDto.toFan(): FanTable = FanTable(
    id = 0,
    uuid = uuid.orEmpty(),
    name = name.orEmpty(),
    surname = surname.orEmpty(),
    country = country.orEmpty(),
    email = email.orEmpty(),
    avatar = avatar.orEmpty(),
    noSendDataToThirds = false,
    userType = "fan",
    prospectId = "",
)

/**
 * The fan's profile as the app shows it, with the given role (stored through its label); missing
 * fields are empty and the consents list starts empty.
 */
fun FanMeUserDto.toFanMeUser(userType: UserRole, prospectId: String?): ContactInfo = ContactInfo(
    uuid = uuid ?: "",
    email = email ?: "",
    gender = gender ?: "",
    name = name ?: "",
    surname = surname ?: "",
    lastname = lastname ?: "",
    birthdate = birthdate ?: "",
    phone = phone ?: "",
    address = address ?: "",
    zip = zip ?: "",
    city = city ?: "",
    province = province ?: "",
    provinceCode = provinceCode ?: "",
    country = country ?: "",
    registrationDate = registrationDate ?: "",
    avatar = avatar ?: "",
    noSendDataToThirds = noSendDataToThirds ?: false,
    consents = ArrayList(),
    userType = userType.label,
    prospectId = prospectId,
)
