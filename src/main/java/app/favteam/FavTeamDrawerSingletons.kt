/*
 * Holds one shared composable lambda that draws the heading row of the favourite-team list. The
 * heading is a full-size column padded vertically by the theme's medium spacing, holding the
 * localized title in the theme's primary text colour and title style.
 */
package app.favteam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import app.theme.primaryTextColor

internal object FavTeamDrawerSingletons {
    /**
     * This is a val inside an object, so every list build passes the same lambda instance to
     * LazyListScope.item instead of creating a new one.
     */
    val chooseTeamTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.choose_favourite_team),
                modifier = Modifier.padding(top = ThemeAccessors.spacings.small),
                color = primaryTextColor(),
                style = ThemeAccessors.typography.title20
            )
        }
    }
}
