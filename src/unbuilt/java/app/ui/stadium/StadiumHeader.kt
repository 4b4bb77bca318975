package app.ui.stadium

import androidx.compose.runtime.Composable
import stadium.model.Stadium
import stadium.social.StadiumSocialLinks

/**
 * The header holds only the social links; each click's String goes to onSocialClick.
 */
@Composable
fun StadiumHeader(
    stadiumData: Stadium,
    onSocialClick: (String) -> Unit
) {
    StadiumSocialLinks(stadiumData, onSocialClick)
}
