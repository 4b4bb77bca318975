package data.mapper

import androidx.collection.i

import venue.VenueModel

import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.internal.measurement.d1_2
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto
import com.weldaria.maker.repositories.remote.dto.players.PositionDto
import com.weldaria.maker.repositories.remote.dto.players.SquadDto
import com.weldaria.maker.repositories.remote.dto.players.VenueDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsInfoDto
import com.weldaria.maker.repositories.remote.dto.teams.TeamDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10ItemDto
import com.weldaria.maker.repositories.remote.dto.top10.Top10PetitionDto

import app.mapping.toGender
import app.mapping.toNationality
import app.mapping.toPreferredFoot
import app.mapping.toRole

import app.mapper2.toTeamStats
import app.page.Preset
import playerdetail.GenderModel
import playerdetail.NationalityModel
import playerdetail.PlayerName
import role.Role
import media.Gallery
import model.ImageModel
import model.ImageSize2
import consent.ConsentItem
import consent.ConsentUpdate
import top10.Top10Player
import top10.Top10Petition
import top10.Top10Ranking
import squad.PlayerItem
import squad.PlayerNameModel
import squad.PlayerRole
import squad.PositionModel
import squad.SquadModel
import squad.Team

import java.io.EOFException

fun PositionDto.toPosition(): PositionModel {
    return PositionModel(
        position = position ?: 0,
        id = id.orEmpty(),
        name = name.orEmpty(),
        singularName = singularName.orEmpty(),
        shortName = shortName.orEmpty(),
        type = type.orEmpty(),
        fieldPosition = fieldPosition.orEmpty()
    )
}

/**
 * Every nullable field gets an empty default, so the model is always fully populated.
 */
fun PlayerDto.toPlayer(): PlayerItem {
    return PlayerItem(
        id = playerName?.id ?: id.orEmpty(),
        playerName = if (playerName != null) {
            PlayerNameModel(
                image = playerName.image?.let { d1_2.k(it) } ?: ImageModel(
                    raw = "",
                    transparent = "",
                    border = "",
                    legacy = "",
                    imageSizes = ImageSize2("", "")
                ),
                position = playerName.position?.toPosition() ?: PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = playerName.preferredFoot?.toPreferredFoot() ?: PlayerName("", ""),
                id = playerName.id.orEmpty(),
                name = playerName.name.orEmpty(),
                nickname = playerName.nickname.orEmpty(),
                playerMaster = playerName.playerMaster.orEmpty(),
                slug = playerName.slug.orEmpty()
            )
        } else {
            PlayerNameModel(
                image = ImageModel(
                    raw = "",
                    transparent = "",
                    border = "",
                    legacy = "",
                    imageSizes = ImageSize2("", "")
                ),
                position = PositionModel(
                    position = 0,
                    id = "",
                    name = "",
                    singularName = "",
                    shortName = "",
                    type = "",
                    fieldPosition = ""
                ),
                preferredFoot = PlayerName("", ""),
                id = "",
                name = "",
                nickname = "",
                playerMaster = "",
                slug = ""
            )
        },
        shirtNumber = shirtNumber ?: -1,
        position = position?.toPosition() ?: PositionModel(
            position = 0,
            id = "",
            name = "",
            singularName = "",
            shortName = "",
            type = "",
            fieldPosition = ""
        ),
        role = role?.toRole() ?: Role("", "", ""),
        imageMainUrl = imageMainUrl.orEmpty(),
        image = image?.let { d1_2.k(it) } ?: ImageModel(
            raw = "",
            transparent = "",
            border = "",
            legacy = "",
            imageSizes = ImageSize2("", "")
        ),
        playerRole = when (position?.type) {
            "player" -> PlayerRole.PLAYER
            "doctor" -> PlayerRole.MEDICAL_STAFF
            else -> PlayerRole.COACHING_STAFF
        },
        stats = stats ?: Any(),
        name = name.orEmpty(),
        nickname = nickname.orEmpty(),
        slug = slug.orEmpty(),
        teamShieldUrl = teamShieldUrl.orEmpty(),
        nationality = nationality?.toNationality() ?: NationalityModel("","","")
    )
}

fun SquadDto.toSquad(): SquadModel {
    return SquadModel(
        total = total ?: 0,
        data = data?.map { it.toPlayer() } ?: listOf()
    )
}

fun VenueDto.toVenue(): VenueModel {
    return VenueModel(
        id = id.orEmpty(),
        name = name.orEmpty(),
        linkedVenueId = linkedVenueId.orEmpty()
    )
}

fun GalleryDto.toGallery(): Gallery {
    return Gallery(
        id = id.orEmpty(),
        title = title.orEmpty(),
        image = image?.let { d1_2.k(it) } ?: ImageModel("","","","", ImageSize2("","")),
        exclusiveContent = exclusiveContent ?: false,
        publishedAt = publishedAt?.let { a_2.r(it) }.orEmpty(),
        category = categoryDto?.name.orEmpty(),
        totalImages = totalImages ?: 0,
        imageCollection = imageCollection?.mapNotNull { it?.let { image -> d1_2.k(image) } } ?: emptyList(),
        webUrl = webUrl.orEmpty()
    )
}

fun TeamDto.toTeam(): Team {
    return Team(
        id = id.orEmpty(),
        name = name.orEmpty(),
        shortName = shortName.orEmpty(),
        nickname = nickname.orEmpty(),
        displayName = displayName.orEmpty(),
        street = street.orEmpty(),
        postalCode = postalCode.orEmpty(),
        venue = venue?.toVenue() ?: VenueModel("", "", ""),
        foundationDate = foundationDate?.let { a_2.r(it) }.orEmpty(),
        shield = shield.orEmpty(),
        slug = slug.orEmpty(),
        shieldUrl = shieldUrl,
        image = image?.let { d1_2.k(it) } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        teamMaster = teamMaster,
        mainTeam = mainTeam,
        teamGender = gender?.toGender() ?: GenderModel("", "", ""),
        headerImage = headerImage?.let { d1_2.k(it) } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        streakGame = streakGame ?: emptyList(),
        stats = stats?.map { it.toTeamStats() } ?: emptyList(),
        webPageUrl = webPageUrl.orEmpty(),
        facebookUrl = facebookUrl.orEmpty(),
        twitterUrl = twitterUrl.orEmpty(),
        instagramUrl = instagramUrl.orEmpty(),
        venueAreaId = venueAreaId.orEmpty(),
        venueName = venueName.orEmpty()
    )
}

/**
 * data must be non-null here, unlike the nullable lists in other mappers.
 */
fun GalleryListDto.toGalleries(): List<Gallery> {
    return data.map { it.toGallery() }.toList()
}


fun Top10ItemDto.toTop10Item(): Top10Player {
    return Top10Player(
        id = id,
        team = team.toTeam(),
        player = player.toPlayer(),
        ranking = Top10Ranking(
            value = this.ranking.value,
            ranking = this.ranking.ranking
        )
    )
}
fun Top10PetitionDto.toTop10Petition(): Top10Petition {
    return Top10Petition(
        goals = this.goals.map { it.toTop10Item() },
        cleanSheets = this.cleanSheets.map { it.toTop10Item() },
        assists = this.assists.map { it.toTop10Item() }
    )
}

/**
 * The two parts are joined with no separator.
 */
fun Preset.concatenate() = presetId + randomHash

// sRGB component (0..1) to linear light
fun srgbToLinear(value: Float): Float {
    // This is the sRGB decoding curve, linear below 0.04045 and a 2.4 power above it. For example,
    // 0.5 becomes ((0.5 + 0.055) / 1.055)^2.4, about 0.214.
    return if (value <= 0.04045f) {
        value / 12.92f
    } else {
        Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }
}

// linear light component (0..1) to sRGB
fun linearToSrgb(value: Float): Float {
    // This is the inverse curve, with an exponent of about 1/2.4, so about 0.214 maps back to
    // about 0.5. The break point 0.0031308 is 0.04045 / 12.92.
    return if (value <= 0.0031308f) {
        value * 12.92f
    } else {
        (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }
}

/**
 * This always throws. Its return type is Unit, not Nothing, so the compiler does not treat code
 * after a call as unreachable.
 */
fun throwDiscardWriteError(count: Int, available: Int) {
    throw EOFException(i.a("Unable to discard ", count, " bytes: only ", available, " available for writing"))
}

fun throwDiscardReadError(count: Int, available: Int) {
    throw EOFException(i.a("Unable to discard ", count, " bytes: only ", available, " available for reading"))
}

// interpolates two ARGB colors, blending the color channels in linear light
fun interpolateColorLinear(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colors are returned untouched, which skips the lossy float round trip through linear
    // space.
    if (startColor == endColor) {
        return startColor
    }
    // The mask after each shift drops sign bits, so colors with alpha at or above 0x80 (negative
    // Ints) decode correctly. Alpha is not linearized.
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    // A channel byte such as 128 becomes 128 / 255 ≈ 0.502, which is about 0.216 in linear light.
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    val alpha = androidx.appcompat.graphics.drawable.a_2.a((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
    val red = androidx.appcompat.graphics.drawable.a_2.a(endRed, startRed, fraction, startRed)
    val green = androidx.appcompat.graphics.drawable.a_2.a(endGreen, startGreen, fraction, startGreen)
    val blue = androidx.appcompat.graphics.drawable.a_2.a(endBlue, startBlue, fraction, startBlue)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    // An alpha of 255 shifted left by 24 sets the sign bit, which is the normal ARGB encoding.
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val upperBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or upperBits
}
