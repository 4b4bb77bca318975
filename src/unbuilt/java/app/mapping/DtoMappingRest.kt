package app.mapping

// The rest of DtoMappingKt.kt (src/main/java/app/mapping): mappers to models that are nowhere in
// the tree (ma.SocialNetwork, ma.DefaultValues); they come in with onboarding and the player page.

import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import ma.DefaultValues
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

/**
 * Finds a [DefaultValues] entry that matches the given key.
 *
 * @param key The key to compare with the `key` property of the [DefaultValues] entries.
 * @return The first [DefaultValues] entry whose `key` equals the given key,
 *         or [DefaultValues.A] if no match is found.
 */
fun findByKey(key: String?): DefaultValues {
    return DefaultValues.entries.find {
        // A null key never matches and yields DefaultValues.A.
        key?.let { k -> it.key == k } ?: false
    } ?: DefaultValues.A
}
