package profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics.DataLayerTracker
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors
import app.theme.backgroundColor
import app.theme.primaryTextColor
import com.weldaria.maker.common.R
import components.ActionButton

/**
 * The profile of a user who is not signed in, as `ProfileScreen` calls it: the login image, the
 * login message (empty when the config has none) and the login button.
 */
@Composable
fun ProfileContent(
    loginImg: String,
    loginMessage: String,
    viewModel: ProfileViewModel,
    onBack: () -> Unit,
    onClickLogIn: () -> Unit,
    telemetry: DataLayerTracker,
) {
    Column(Modifier.fillMaxSize().background(backgroundColor())) {
        ImageGifLoader(loginImg, Modifier.fillMaxWidth().aspectRatio(16f / 9f), ContentScale.Crop, R.drawable.placeholder_login)
        if (loginMessage.isNotEmpty()) {
            Text(loginMessage, Modifier.padding(16.dp), primaryTextColor(), style = ThemeAccessors.typography.body20)
        }
        ActionButton(onClick = onClickLogIn, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.login))
        }
    }
}
