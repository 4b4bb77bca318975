/*
 * Turns consent DTOs into onboarding ConsentItems and groups them into a ConsentUpdate, replacing
 * null fields with empty strings or false.
 */
package data.mapper

import app.onboarding.model.ConsentItem
import app.onboarding.model.ConsentUpdate
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsInfoDto

/**
 * The third field appends " * " to area only when mandatory is true, for example "Marketing"
 * becomes "Marketing * ".
 */
fun ConsentsDto.toConsent(): ConsentItem {
    return ConsentItem(
        id.orEmpty(),
        name.orEmpty(),
        "${area}${if(mandatory == true) " * " else ""}",
        scope.orEmpty(),
        mandatory ?: false,
        userType.orEmpty(),
        false
    )
}

/**
 * A null list on either side becomes an empty list.
 */
fun ConsentsInfoDto.toConsentsInfo(): ConsentUpdate {
    return ConsentUpdate(
        consents = consents?.map { it.toConsent() }.orEmpty(),
        noConsents = noConsents?.map { it.toConsent() }.orEmpty()
    )
}
