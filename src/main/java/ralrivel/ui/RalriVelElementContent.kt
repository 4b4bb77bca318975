/*
 * Composable content for one RalriVel row, built from a shared view model, the row's item and a
 * mutable id holder. While the view model reports a download in progress, a 20dp box holding a
 * loading indicator is drawn in place of the tickets label. Otherwise the label is drawn with
 * small horizontal padding, the theme's secondary text color and the form-label style.
 */
package ralrivel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import ralrivel.model.RalriVel

class RalriVelElementContent(
    val viewModel: RalriVelViewModel,
    val item: RalriVel,
    val ralriVelIdInput: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The spinner replaces the label only on the row whose id matches ralriVelIdInput.
        // Other rows keep their label while the download is in progress.
        if (viewModel.downloadRalriVelState.value.loading && item.id == ralriVelIdInput?.value) {
            Box(
                modifier =
                Modifier
                    .size(20.dp),
            ) {
                LoadingIndicator()
            }
        } else {
            // The label text is the same for every row; only the loading check above depends on
            // the item.
            Text(
                text = stringResource(R.string.event_tickets),
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                color = ThemeAccessors.colors.text.secondary,
                style = ThemeAccessors.typography.formLabel,
            )
        }
    }
}
