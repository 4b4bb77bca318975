/*
 * Draws a user's profile header: an avatar built from the first letter of the name, the photo and
 * the login type, then the full name and an edit-profile link, all centred in a full-width column
 * with 16dp padding. InfoProfile sends each text line through TextInfo, whose plain flag chooses
 * between a static line and an underlined, clickable one.
 */
package profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import components.ProfileImageDrawer
import app.onboarding.model.ContactInfo
import app.theme.ThemeAccessors

@Composable
fun InfoProfile(
    fanUser: ContactInfo,
    loginType: String,
    onClickEditProfile: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Initial of the first name, empty when there is none
        ProfileImageDrawer(
            if (fanUser.name.isEmpty()) "" else fanUser.name[0].toString(),
            photo = fanUser.avatar,
            loginType = loginType,
        )
        Column(
            modifier = Modifier
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Name and surname are joined by one space, so an empty surname leaves a trailing
            // space. Plain is true here, so the empty lambda is never attached to a click.
            TextInfo(fanUser.name + " " + fanUser.surname, ThemeAccessors.typography.title30, true, {})
            // Plain is false, so this line is underlined and runs onClickEditProfile when tapped.
            TextInfo(stringResource(R.string.edit_profile), ThemeAccessors.typography.text20m, false, onClickEditProfile)
        }
    }
}

@Composable
fun TextInfo(text: String, style: TextStyle, plain: Boolean, onClickEditProfile: () -> Unit) {
    // Both branches use the same padding, so plain and link lines line up. Only the non-plain
    // branch adds clickable, so a plain line ignores the lambda it is given.
    val modifier = if (plain) {
        Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
    } else {
        Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onClickEditProfile() }
    }
    // A single line with an ellipsis means a long name is cut off instead of wrapping.
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        textDecoration = if (plain) TextDecoration.None else TextDecoration.Underline,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}
