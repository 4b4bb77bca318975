/*
 * Builds a 252dp team header in Compose. It layers a background image under a gradient, then a top
 * bar with back and link buttons, then a centered block with the team's shield, name and venue.
 * HeaderEvvoTroDrawer stacks the background under a column holding HeaderTopBar and then
 * ShieldAndTeamName. Team fields decide which pieces appear: an empty URL hides its button and an
 * empty venue name hides the venue row. The shield block starts saveFavouritesEffect once on the
 * view model's scope, and reads the view model's titleState to decide whether the venue row reacts
 * to taps and shows its arrow.
 */
package evvotro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.common.utils.getPlaceholderShieldByTheme
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import kotlinx.coroutines.launch
import media.ImageSize
import teams.Team

/**
 * Fills its parent with the image and then a vertical gradient, from transparent at the top to a
 * solid color at the bottom. With an empty image the loader is skipped, but the gradient Box is
 * still drawn.
 */
@Composable
internal fun HeaderBackgroundImage(image: String) {
    if (image.isNotEmpty()) {
        ImageGifLoader(
            image,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
    // Declared after the image so it is painted over it inside the caller's Box, which darkens the
    // lower part behind the shield and name text.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color(0xFF16002B)
                    )
                )
            )
    )
}

@Composable
internal fun HeaderEvvoTroDrawer(
    team: Team,
    viewModel: EvvoTroViewModel,
    onBack: () -> Unit,
    onStadiumClick: (String) -> Unit
) {
    // The 252dp height holds the 64dp top bar plus the 182dp shield column, which is 246dp,
    // leaving 6dp of background below the column.
    Box(
        modifier = Modifier.height(252.dp).fillMaxWidth()
    ) {
        // Declared first so the column that follows is drawn on top of the background.
        HeaderBackgroundImage(team.headerImage.url)
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            HeaderTopBar(onBack, team)
            ShieldAndTeamName(team, viewModel, onStadiumClick)
        }
    }
}

@Composable
internal fun HeaderTopBar(onBack: () -> Unit, team: Team) {
    // Read once during composition; each link button's click lambda then opens its URL through
    // this handler.
    val uriHandler = LocalUriHandler.current

    // SpaceBetween puts the back button at the start and the group of link buttons at the end.
    Row(
        modifier = Modifier.height(64.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        IconButton(onClick = { onBack() }) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "back",
                colorFilter = ColorFilter.tint(ThemeAccessors.colors.overlay.title)
            )
        }

        // Buttons appear in a fixed order: web, Instagram, Twitter, Facebook. If all four URLs are
        // empty this inner Row is empty and only the back button shows.
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            // Each link button is shown only when its URL is non-empty, so no button ever opens an
            // empty URI.
            if (team.webPageUrl.isNotEmpty()) {
                IconButton(onClick = { uriHandler.openUri(team.webPageUrl) }) {
                    Image(
                        painter = painterResource(R.drawable.ic_link),
                        contentDescription = "Web",
                        modifier = Modifier
                            .padding(horizontal = ThemeAccessors.spacings.small),
                        colorFilter = ColorFilter.tint(ThemeAccessors.colors.overlay.title)
                    )
                }
            }

            if (team.instagramUrl.isNotEmpty()) {
                IconButton(onClick = { uriHandler.openUri(team.instagramUrl) }) {
                    Image(
                        painter = painterResource(R.drawable.ic_instagram),
                        contentDescription = stringResource(id = R.string.instagram),
                        modifier = Modifier
                            .padding(horizontal = ThemeAccessors.spacings.small),
                        colorFilter = ColorFilter.tint(ThemeAccessors.colors.overlay.title)
                    )
                }
            }

            if (team.twitterUrl.isNotEmpty()) {
                IconButton(onClick = { uriHandler.openUri(team.twitterUrl) }) {
                    Image(
                        painter = painterResource(R.drawable.ic_twitter),
                        contentDescription = stringResource(id = R.string.twitter),
                        modifier = Modifier
                            .padding(horizontal = ThemeAccessors.spacings.small),
                        colorFilter = ColorFilter.tint(ThemeAccessors.colors.overlay.title)
                    )
                }
            }

            if (team.facebookUrl.isNotEmpty()) {
                IconButton(onClick = { uriHandler.openUri(team.facebookUrl) }) {
                    Image(
                        painter = painterResource(R.drawable.ic_facebook),
                        contentDescription = stringResource(id = R.string.facebook),
                        modifier = Modifier
                            .padding(horizontal = ThemeAccessors.spacings.small),
                        colorFilter = ColorFilter.tint(ThemeAccessors.colors.overlay.title)
                    )
                }
            }
        }
    }
}

@Composable
internal fun ShieldAndTeamName(
    team: Team,
    viewModel: EvvoTroViewModel,
    onStadiumClick: (String) -> Unit
) {
    // Uses the small-size resolved image first. If that gives an empty string, it falls back to
    // shieldUrl, and a null shieldUrl becomes an empty string.
    val url = resolveImageUrl(team.image, ImageSize.SMALL)
        .ifEmpty { team.shieldUrl.orEmpty() }
    // The constant null key makes the effect run once when this composable enters composition, not
    // on recomposition or when a different team is passed. Because the work is launched in
    // viewModelScope rather than the effect's own scope, leaving composition does not cancel the
    // save.
    LaunchedEffect(key1 = null) {
        viewModel.viewModelScope.launch {
            saveFavouritesEffect(viewModel, team)
        }
    }
    // Content heights add up to 96 + 30 + 12 + 20 = 158dp, which is the 182dp height minus the
    // 24dp bottom padding. Without a venue row only 138dp is used.
    Column(
        modifier = Modifier
            .height(182.dp)
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 24.dp
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.height(96.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fit scales the shield to the 96dp height without cropping. The theme's placeholder
            // shield is passed along for the loader to use.
            ImageGifLoader(
                url ?: "",
                Modifier.height(96.dp),
                contentScale = ContentScale.Fit,
                placeholder = getPlaceholderShieldByTheme()
            )
        }

        Row(
            modifier = Modifier.height(30.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name falls back from displayName to name to shortName. If all three are
            // empty, an empty line still takes its 30dp.
            val teamName: String = team.displayName.ifEmpty { team.name.ifEmpty { team.shortName } }
            // Held to a single line and cut with an ellipsis, so a long name cannot overflow its
            // fixed 30dp row.
            Text(
                text = teamName,
                color = ThemeAccessors.colors.overlay.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.title30
            )
        }

        // Fixed 12dp gap between the name and the venue row.
        Spacer(modifier = Modifier.height(12.dp))

        // The whole 20dp row is left out when the team has no venue name, which shortens the
        // visible content by 20dp.
        if (team.venue.name.isNotEmpty()) {
            Row(
                modifier = Modifier.height(20.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this inner Row is clickable, so a tap on the empty space at either side of
                // the 20dp row does nothing. The click reads titleState when the tap happens. If
                // it is empty nothing happens, and otherwise that value is passed to
                // onStadiumClick instead of the venue name.
                Row(
                    modifier = Modifier.clickable {
                        val isClickable = viewModel.titleState.value.isNotEmpty()
                        if (isClickable) onStadiumClick(viewModel.titleState.value)
                    },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = team.venue.name,
                        color = ThemeAccessors.colors.overlay.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeAccessors.typography.body10
                    )

                    // When titleState is empty the arrow is tinted transparent instead of removed,
                    // so it keeps its space and the venue text stays in the same place whether or
                    // not the row is clickable.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "ArrowForward",
                        modifier = Modifier.fillMaxHeight(),
                        tint = if (viewModel.titleState.value.isNotEmpty()) ThemeAccessors.colors.overlay.title else Color.Transparent
                    )
                }
            }
        }
    }
}
