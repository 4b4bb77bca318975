package ralrivel.ui

import app.theme.buttonTextColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import ralrivel.model.RalriVel

class RalriVelElementLambda(
    private val viewModel: RalriVelViewModel,
    private val passItem: RalriVel,
    private val valueState: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        // The spinner shows only for the pass whose id is in valueState, so other passes keep
        // their download label while one is downloading. downloadRalriVelState must hold a
        // value before this composes, or !! throws.
        if (viewModel.downloadRalriVelState.value!!.loading && passItem.id == valueState.value) {
            Box(modifier = Modifier.padding(20.dp)) {
                LoadingIndicator()
            }
        } else {
            Text(
                text = stringResource(id = R.string.dp_button_download),
                modifier = Modifier.padding(
                    start = 4.dp,
                    top = 0.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
                color = buttonTextColor(),
                style = ThemeAccessors.typography.button10
            )
        }
    }
}
