package players

import model.ImageModel

/**
 * A player's detail page: bio, body, social links and the squads they belong to. weight and
 * height are already formatted for display; the links are null when the service sends none.
 */
data class AssistsInfo(
    val gender: GenderModel,
    val nationality: NationalityModel,
    val squads: List<PlayerItem>,
    val id: String,
    val name: String,
    val nickname: String,
    val description: String,
    val slug: String,
    val career: String,
    val debut: String,
    val birthDate: String,
    val birthPlace: String,
    val image: ImageModel,
    val weight: String,
    val height: String,
    val preferredFoot: PreferredFoot,
    val facebookUrl: String?,
    val instagramUrl: String?,
    val twitterUrl: String?,
    val websiteUrl: String?,
    val storeUrl: String?,
    val international: Boolean,
    val community: Boolean,
)
