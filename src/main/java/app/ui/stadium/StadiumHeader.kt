package app.ui.stadium

import androidx.compose.runtime.Composable
import app.stadium.Stadium
import stadium.social.StadiumSocialLinks
import stadium.social.StadiumTitle

/**
 * The header holds the venue's image and name, then its social links; each click's String goes to onSocialClick.
 */
@Composable
fun StadiumHeader(
    stadiumData: Stadium,
    onSocialClick: (String) -> Unit
) {
    StadiumTitle(stadiumData)
    StadiumSocialLinks(stadiumData, onSocialClick)
}
