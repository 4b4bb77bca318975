package ralrivel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.secondaryTextColor
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme

// Moved here from RalriVelDrawerKt.kt (the passes list, not in the build yet); the tickets list shows it too.
@Composable
fun DisplayEmptyView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(horizontal = 46.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.dp_empty_view),
            color = secondaryTextColor(),
            textAlign = TextAlign.Center,
            style = Theme.typography.body10
        )
    }
}
