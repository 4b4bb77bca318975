/*
 * Maps the remote external-identities DTO to the app model, replacing every missing list or field
 * with an empty value.
 */
package app.mapping

import app.identity.ExternalIdentities
import app.identity.ExternalIdentity
import com.weldaria.maker.repositories.remote.dto.profile.externalIdentities.ExternalIdentitiesDto

/**
 * Converts an ExternalIdentitiesDto to ExternalIdentities.
 *
 * @return The converted ExternalIdentities.
 */
@Suppress("unused")
fun ExternalIdentitiesDto.toExternalIdentities(): ExternalIdentities {
    // Null identities yield an empty list; a null name or value becomes "".
    val nestedIdentities = identities?.map { identityDto ->
        ExternalIdentity(
            name = identityDto.name ?: "",
            value = identityDto.value ?: ""
        )
    } ?: emptyList()

    return ExternalIdentities(identities = nestedIdentities)
}
