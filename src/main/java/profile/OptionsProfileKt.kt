/*
 * Builds the profile screen's option list. OptionsProfile asks the login manager's loginFlow which
 * routes apply for the given linked and verified state. It draws one row per recognised route,
 * each tied to its own click callback. TextOptions draws a single row with an icon, a label and a
 * trailing chevron, coloured from the theme according to isHighlighted. Rows appear in the order
 * getRoutes returns them, and only when showOptions is true.
 */
package profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.authentication.login.LoginManager
import app.authentication.login.ProfileOption
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

@Composable
fun OptionsProfile(
    onClickRalriVel: () -> Unit,
    showOptions: Boolean,
    isLinked: Boolean,
    isVerified: Boolean,
    onClickFavourites: () -> Unit,
    onClickInterests: () -> Unit,
    onClickConsents: () -> Unit,
    onClickAccount: () -> Unit,
    loginMananger: LoginManager
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // When showOptions is false, the Column is still composed but stays empty.
        if (showOptions) {
            // Routes are looked up again on every pass through this code. A route listed twice
            // gives two rows, and a route with no branch below falls into the empty else branch
            // and draws nothing.
            loginMananger.loginFlow.getRoutes(isLinked, isVerified).forEach { option ->
                when (option) {
                    // Each branch passes true for isHighlighted, so every row here gets the card
                    // background, primary text and the accent chevron.
                    ProfileOption.RALRIVEL -> {
                        TextOptions(
                            R.drawable.credit_card,
                            stringResource(R.string.digital_pass),
                            true,
                            onClickRalriVel
                        )
                    }

                    ProfileOption.FAVOURITES -> {
                        TextOptions(
                            R.drawable.heart,
                            stringResource(R.string.favourites),
                            true,
                            onClickFavourites
                        )
                    }

                    ProfileOption.INTEREST -> {
                        TextOptions(
                            R.drawable.star,
                            stringResource(R.string.interests),
                            true,
                            onClickInterests
                        )
                    }

                    ProfileOption.ACCOUNT -> {
                        TextOptions(
                            R.drawable.ic_acount,
                            stringResource(R.string.account_title),
                            true,
                            onClickAccount
                        )
                    }

                    ProfileOption.CONSENTS -> {
                        TextOptions(
                            R.drawable.check_square,
                            stringResource(R.string.consents),
                            true,
                            onClickConsents
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}

@Composable
fun TextOptions(@DrawableRes iconRes: Int, text: String, isHighlighted: Boolean, onClickOption: () -> Unit) {
    val profileColors = ThemeAccessors.colors
    // For example, isHighlighted false gives the surface background, secondary text and a
    // secondary-coloured chevron.
    val background = if (isHighlighted) profileColors.card else profileColors.surface
    val textColor = if (isHighlighted) profileColors.text.primary else profileColors.text.secondary
    val iconColor = if (isHighlighted) profileColors.accent else profileColors.text.secondary
    // background and clickable come before padding, so both the fill and the tap area span the
    // full width, including the 16dp side padding.
    Row(
        modifier = Modifier
            .background(background)
            .fillMaxWidth()
            .clickable(onClick = onClickOption)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The leading icon is tinted with LocalContentColor rather than iconColor, so only the
            // chevron changes with isHighlighted.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = LocalContentColor.current
            )
            // The outer Row has no vertical padding, so the 13.5dp vertical padding here sets the
            // row's height.
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 13.5.dp),
                color = textColor,
                style = ThemeAccessors.typography.body20
            )
        }
        // The chevron has a null content description, so accessibility services treat it as
        // decoration.
        Icon(
            painter = painterResource(R.drawable.chevron_right),
            tint = iconColor,
            contentDescription = null
        )
    }
}
