package consents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.consents.ConsentsButtonContents
import com.weldaria.maker.common.R

/** The sheet about the ads privacy settings: its title and text, a button to the settings and one to close. */
@Composable
fun ConsentActionSheet(onAdsPrivacy: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.consents_att_error_adjust_title))
        Text(stringResource(R.string.consents_att_error_adjust_desc))
        Button(onClick = onAdsPrivacy, Modifier.fillMaxWidth(), content = ConsentsButtonContents.openSettings)
        Button(onClick = onClose, Modifier.fillMaxWidth(), content = ConsentsButtonContents.dismiss)
    }
}
