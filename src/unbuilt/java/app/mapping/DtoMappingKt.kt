package app.mapping

import aq.d_2
import aq.e_2
import aq.p_2
import aq.q_2

import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.internal.measurement.d1_2
import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.DetailPlayerDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.NationalityDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.PreferredFootDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.squads.RoleDto
import com.weldaria.maker.repositories.remote.dto.profile.externalIdentities.ExternalIdentitiesDto
import com.weldaria.maker.repositories.remote.dto.splash.SplashDto
import com.weldaria.maker.repositories.remote.dto.sponsors.SponsorDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamsDto

import dq.m0_2
import dq.q0_2

import app.player.SharedInstance

import java.nio.Buffer
import java.nio.ByteBuffer

import ma.DefaultValues
import model.ImageSize2
import model.ImageModel
import ma.SocialNetwork

import app.config3.SplashScreenConfig
import app.config3.SplashVariant

import yb.NewsVariant

import cf.AssistsInfo
import cf.GenderModel
import cf.NationalityModel
import cf.PlayerName

import app.identity.ExternalIdentities
import app.identity.ExternalIdentity

import role.Role

import data.mapper.toPlayer
import data.mapper.toTeam

/**
 * Converts HTML paragraphs to line breaks.
 *
 * This function replaces the opening paragraph tag `<p>` with an empty string
 * and the closing paragraph tag `</p>` with a line break `<br>`.
 *
 * @return A string where all paragraph tags are replaced with line breaks.
 *
 * @param this This string on which the extension function is applied. It is expected to be a string
 * containing HTML paragraphs.
 */
fun String.convertParagraphsToBreaks(): String {
    // For example, "<p>a</p><p>b</p>" becomes "a<br>b<br>" before the k0 call.
    val rawString = this.replace("<p>", "").replace("</p>", "<br>")
    return ks.q_2.k0("<br>", rawString)
}

/**
 * Reads the integer system property `io.ktor.utils.io.<name>`.
 *
 * @return The parsed value, or [defaultValue] if the property is missing, not readable or not a number.
 */
fun getIntSystemProperty(defaultValue: Int, name: String): Int {
    val value = try {
        // For example, name "bufferSize" reads io.ktor.utils.io.bufferSize. A SecurityException is
        // treated like a missing property.
        System.getProperty("io.ktor.utils.io." + name)
    } catch (e: SecurityException) {
        null
    }
    return value?.let { ks.l_2.G(it) } ?: defaultValue
}

/**
 * Converts the DTO to an [AssistsInfo], mapping each field.
 *
 * @param this the DTO to be converted.
 *
 * @return an instance of AssistsInfo.
 */
fun DetailPlayerDto.toPlayerDetailModel(): AssistsInfo {
    // Null nested objects become placeholder models filled with empty strings. The URL fields stay
    // nullable and pass through unchanged.
    return AssistsInfo(
        gender = gender?.toGender() ?: GenderModel("", "", ""),
        nationality = nationality?.toNationality() ?: NationalityModel("", "", ""),
        squads = squads?.map { it.toPlayer() } ?: emptyList(),
        id = id ?: "",
        name = name ?: "",
        nickname = nickname ?: "",
        description = description ?: "",
        slug = slug ?: "",
        career = career ?: "",
        debut = debut ?: "",
        birthDate = birthDate ?: "",
        birthPlace = birthPlace ?: "",
        image = image?.let { d1_2.k(it) } ?: ImageModel("", "", "", "", ImageSize2(0)),
        weight = weight?.let { a_2.k(it) } ?: "",
        height = height?.let { a_2.k(it) } ?: "",
        preferredFoot = preferredFoot?.toPreferredFoot() ?: PlayerName("", ""),
        facebookUrl = facebookUrl,
        instagramUrl = instagramUrl,
        twitterUrl = twitterUrl,
        websiteUrl = websiteUrl,
        storeUrl = storeUrl,
        international = international ?: false,
        community = community ?: false,
    )
}

/**
 * Converts a GenderDto object to a GenderModel object.
 *
 * @param this The GenderDto object to be converted.
 *
 * @return The converted GenderModel object.
 */
fun GenderDto.toGender(): GenderModel {
    return GenderModel(
        id = id ?: "",
        name = name ?: "",
        type = type ?: ""
    )
}

/**
 * Converts a [TeamsDto] to a list of teams.
 *
 * @return The list of teams if [TeamsDto.data] is not null, otherwise an empty list.
 */
@Suppress("unused")
fun TeamsDto.toTeams() = ArrayList(data?.map { teamDto ->
    teamDto.toTeam()
} ?: emptyList())

/**
 * Converts a [NationalityDto] object to a [NationalityModel] object.
 *
 * @param this The [NationalityDto] object to be converted.
 *
 * @return The converted [NationalityModel] object.
 */
fun NationalityDto.toNationality(): NationalityModel {
    return NationalityModel(
        id = id ?: "",
        name = name ?: "",
        code = code ?: ""
    )
}

/**
 * Converts a [PreferredFootDto] object to a [PlayerName] object.
 *
 * @param this The [PreferredFootDto] object to be converted.
 *
 * @return The converted [PlayerName] object.
 */
fun PreferredFootDto.toPreferredFoot(): PlayerName {
    return PlayerName(
        id = id ?: "",
        name = name ?: ""
    )
}

/**
 * Converts a RoleDto to a Role.
 *
 * @param this The RoleDto to be converted.
 * @return The converted Role.
 */
@Suppress("unused")
fun RoleDto.toRole(): Role {
    return Role(
        id = id ?: "",
        name = name ?: "",
        type = type ?: ""
    )
}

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
        variantBackground = appSplashScreenDto.variantBackground?.let { variantKey ->
            SplashVariant.entries.find { it.key == variantKey } ?: SplashVariant.DEFAULT
        } ?: SplashVariant.DEFAULT,
        imageBackground = appSplashScreenDto.imageBackground?.let { d1_2.k(it).size?.path } ?: "",
        imageShield = appSplashScreenDto.imageShield?.let { d1_2.k(it).size?.path } ?: "",
        hasShieldPill = appSplashScreenDto.hasShieldPill ?: false,
        hasShield = appSplashScreenDto.hasShield ?: false,
        hasSponsors = this.sponsors.isNotEmpty(),
        sponsors = this.sponsors.mapNotNull { sponsorDto: SponsorDto ->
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
val jq.e_2.isBuiltInClass: Boolean
    get() {
        return lr.j_2.l(this) && pr.c_2.f(this)?.f() in gq.c_2.a
    }
inline fun ByteBuffer.copyBufferTo(dst: ByteBuffer, offset: Int) {
    // Copies exactly dst.remaining() bytes, read from absolute index offset in this buffer. It
    // advances dst's position by that count and leaves this buffer's position alone.
    val length = dst.remaining()
    if (!isReadOnly && hasArray() &&
        !dst.isReadOnly && dst.hasArray()) {
        val pos = dst.position()
        // arrayOffset() is added on both sides because a slice or wrapped buffer may start partway
        // into its backing array.
        System.arraycopy(array(), arrayOffset() + offset, dst.array(), dst.arrayOffset() + pos, length)
        (dst as Buffer).position(pos + length)
        return
    }

    // Works on a duplicate so this buffer's own position and limit never change. The limit is set
    // before the position so that moving to offset cannot fail against the old limit.
    val dup = duplicate()
    (dup as Buffer).limit(offset + length)
    (dup as Buffer).position(offset)
    dst.put(dup)
}
inline fun ByteBuffer.slice(index: Int, length: Int): ByteBuffer {
    // The result shares content with this buffer. For example, slice(4, 8) covers bytes 4 to 11,
    // which become indices 0 to 7 of the result. Position is set first, so index must not exceed
    // the current limit.
    val duplicate = duplicate()
    (duplicate as Buffer).position(index)
    (duplicate as Buffer).limit(index + length)
    return duplicate.slice()
}
/**
 * Null hashes to 0 before mixing, the same as any value whose hashCode() is 0.
 */
inline fun Any?.hashOf(): Int {
    return (this?.hashCode() ?: 0).mixHash()
}

// Scrambles the bits of a hash code.
fun Int.mixHash(): Int {
    var current = this
    // Kotlin Int multiplication wraps on overflow, so every step stays in 32 bits. Zero stays zero
    // through both multiplications and the rotation, so 0.mixHash() is 0.
    current *= -862048943 //0xcc9e2d51
    current = current.rotateLeft(15)
    current *= 461845907 //0x1b873593

    return current
}

@JvmField
var cachedInstance: SharedInstance? = null
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        // initialize = false loads the class without running its static initializers.
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
fun jvmErasureClass(classifier: e_2): d_2 {
    // Any other classifier that is not q_2 throws q0_2.
    if (classifier is d_2) return classifier
    if (classifier !is q_2) {
        throw q0_2("Cannot calculate JVM erasure for type: $classifier")
    }
    // Prefer the first bound that is a class, neither an interface nor an annotation class.
    val upperBounds = classifier.upperBounds
    // Looks for the first upper bound whose classifier is neither an interface nor an annotation
    // class. Otherwise it takes the first bound.
    val bound = upperBounds.find { type ->
        val classifier = (type as m0_2).d.H0().c()
        classifier is jq.e_2 &&
                classifier.kind != jq.f_2.INTERFACE &&
                classifier.kind != jq.f_2.ANNOTATION_CLASS
    } ?: upperBounds.firstOrNull()
    // With no usable bound the erasure falls back to Any.
    return bound?.jvmErasureOfType() ?: kotlin.jvm.internal.m0_2.a.c(Any::class.java)
}

/**
 * Throws when b() returns null.
 */
fun p_2.jvmErasureOfType(): d_2 = b()?.let { jvmErasureClass(it) }
    ?: throw q0_2("Cannot calculate JVM erasure for type: $this")
