package app.mapping

import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import domain.models.SocialNetwork
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.DetailPlayerDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto
import com.weldaria.maker.repositories.remote.dto.profile.externalIdentities.ExternalIdentitiesDto
import com.weldaria.maker.repositories.remote.dto.splash.SplashDto
import com.weldaria.maker.repositories.remote.dto.sponsors.SponsorDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto

import model.ImageSize2
import model.ImageModel

import app.config3.SplashScreenConfig
import app.config3.SplashVariant

import news.NewsVariant


import app.identity.ExternalIdentities
import app.identity.ExternalIdentity

import role.Role
import ma.DefaultValues


/**
 * Converts a [SplashDto] to a [SplashScreenConfig].
 *
 * This function maps the [SplashDto] to a [SplashScreenConfig] by extracting the relevant information and creating a new [SplashScreenConfig] object.
 *
 * @return A [SplashScreenConfig] with the mapped information.
 */
@Suppress("unused")
fun SplashDto.toSplash(): SplashScreenConfig {
    val appSplashScreenDto = this.splash.app_splash_screen
    return SplashScreenConfig(
        hasClaim = appSplashScreenDto.hasClaim ?: false,
        claim = appSplashScreenDto.claim ?: "",
        splashVariant = appSplashScreenDto.variantBackground?.let { variantKey ->
            SplashVariant.entries.find { it.key == variantKey } ?: SplashVariant.DEFAULT
        } ?: SplashVariant.DEFAULT,
        splashImage = appSplashScreenDto.imageBackground?.let { it.toImageModel().url } ?: "",
        shieldImage = appSplashScreenDto.imageShield?.let { it.toImageModel().url } ?: "",
        hasPill = appSplashScreenDto.hasShieldPill ?: false,
        hasShield = appSplashScreenDto.hasShield ?: false,
        hasSponsors = this.sponsors.isNotEmpty(),
        sponsorList = this.sponsors.mapNotNull { sponsorDto: SponsorDto ->
            sponsorDto.image?.url
        }
    )
}

/**
 * Finds an [NewsVariant] that matches the given string.
 *
 * @param string The string to match against the aliases of the [NewsVariant]s.
 * @return The first [NewsVariant] that contains the given string in its aliases, or [NewsVariant.A] if no match is found.
 */
fun findByAliases(string: String?): NewsVariant {
    return NewsVariant.entries.find {
        // A null string never matches, so the result is NewsVariant.A. When several entries match,
        // enum declaration order decides.
        string?.let { s -> it.aliases.contains(s) } ?: false
    } ?: NewsVariant.A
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

/**
 * Converts a [SocialNetworkListDto] to a list of [SocialNetwork].
 *
 * @return The list of [SocialNetwork] if [SocialNetworkListDto.data] is not null, otherwise an empty list.
 */

fun SocialNetworkListDto.toSocialNetworks(): List<SocialNetwork> {
    return data?.map { socialNetworkDto ->
        SocialNetwork(
            name = socialNetworkDto.name ?: "",
            url = socialNetworkDto.url ?: "",
            type = socialNetworkDto.type ?: ""
        )
    } ?: emptyList()

}
