/*
 * Turns the stored guest row and the stored fan row into the models the session works with.
 */
package app.converters

import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.onboarding.model.ContactInfo
import app.onboarding.model.SubscriberDetails

/** The stored guest as the session holds it. */
fun GuestTable.toEntity(): SubscriberDetails =
    SubscriberDetails(
        uuid = uuid,
        makerId = makerId,
        minorVersionPrivacyPolicy = minorVersionPrivacyPolicy,
        majorVersionPrivacyPolicy = majorVersionPrivacyPolicy,
        externalIdentitiesAtt = externalIdentitiesAtt,
        clientDspId = clientDspId,
        isAppRegistered = isAppRegistered,
        isPrivacyPolicyAccepted = isPrivacyPolicyAccepted,
        currentLanguage = language,
        userVersion = userVersion
    )

/**
 * Fields the fan table does not store (gender, lastname, birthdate, phone, address and the rest)
 * come out empty, and the unnamed emptyList() fills the parameter between noSendDataToThirds and
 * userType. A null userType becomes "fan", the same value the UserTable column uses as its
 * default.
 */
fun FanTable.toUserFromSession() = ContactInfo(
        uuid = uuid,
        email = email,
        gender = "",
        name = name,
        surname = surname,
        lastname = "",
        birthdate = "",
        phone = "",
        address = "",
        zip = "",
        city = "",
        province = "",
        provinceCode = "",
        country = country,
        registrationDate = "",
        avatar = avatar,
        noSendDataToThirds = noSendDataToThirds,
        emptyList(),
        userType = userType ?: "fan",
        prospectId = prospectId
    )
