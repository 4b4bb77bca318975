package app.mapping

// The rest of DtoMappingKt.kt (src/main/java/app/mapping): mappers to models that are nowhere in
// the tree (ma.SocialNetwork); it comes in with onboarding.

import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import ma.SocialNetwork

/**
 * Converts a [SocialNetworkListDto] to a list of [SocialNetwork].
 *
 * @return The list of [SocialNetwork] if [SocialNetworkListDto.data] is not null, otherwise an empty list.
 */
@Suppress("unused")
fun SocialNetworkListDto.toSocialNetworks(): List<SocialNetwork> {
    return data?.map { socialNetworkDto ->
        SocialNetwork(
            name = socialNetworkDto.name ?: "",
            url = socialNetworkDto.url ?: "",
            type = socialNetworkDto.type ?: ""
        )
    } ?: emptyList()

}
