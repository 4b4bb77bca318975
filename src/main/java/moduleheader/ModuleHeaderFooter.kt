/*
 * Wraps a module's content in an optional title row and optional buttons above and below it, or
 * reports a status and draws nothing. A theme override set and a text color worked out from the
 * grid config are provided first, and the header row reads its colors back from
 * ModuleHeaderColorLocal inside that scope. Only the first matching branch runs: isVisible true
 * reports ErrorStatus, showContent draws the layout, and otherwise EmptyStatus is reported. In
 * both button slots a dedicated top or bottom button takes priority over the shared header button
 * placed by position.
 */
package moduleheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.moduleheader.ModuleHeaderColorLocal
import app.theme.moduleheader.ProvideModuleHeaderColors
import app.common.utils.contrastingTextColor
import app.page.ButtonAction
import app.page.ButtonPosition
import app.page.GridConfig
import app.page.ModuleHeaderModel
import modules.ModuleStatus
import com.weldaria.styles.ui.theme.Theme

@Composable
fun ModuleHeaderFooter(
    moduleHeaderModel: ModuleHeaderModel,
    buttonAction: (ButtonAction) -> Unit,
    showContent: Boolean,
    isVisible: Boolean? = false,
    onStatusChange: ((ModuleStatus) -> Unit)? = null,
    defaultTitle: String = "",
    gridConfig: GridConfig? = null,
    content: @Composable () -> Unit
) {
    val colorsOverrides = Theme.colorsOverrides
    // The text color comes from gridConfig, which may be null, and is handed to the color provider
    // together with the theme overrides.
    val textOnGradient = contrastingTextColor(gridConfig = gridConfig)

    ProvideModuleHeaderColors(colorsOverrides,  textOnGradient)  {
        when {
            // isVisible is a nullable Boolean, so only an explicit true matches here, while null
            // and false fall through to showContent. The status callback runs whenever this branch
            // is composed.
            isVisible == true -> {
                onStatusChange?.invoke(ModuleStatus.ErrorStatus)
            }
            showContent -> {
                Spacer(Modifier.height(Theme.spacings.medium))
                // A blank model title falls back to defaultTitle. For example, title "" with
                // defaultTitle "News" gives "News", and if both are blank the title is "".
                val title = moduleHeaderModel.title.takeIf { it.isNotEmpty() } ?: defaultTitle
                val buttonModel = moduleHeaderModel.buttonHeader
                val buttonModelBottom = moduleHeaderModel.buttonBottom
                val buttonModelTop = moduleHeaderModel.buttonTop
                val buttonPosition = moduleHeaderModel.position

                // The header row is shown when there is a title or a button to place at the top
                val shouldShow = title.isNotEmpty() ||
                    defaultTitle.isNotEmpty() ||
                    buttonModelTop != null ||
                    buttonPosition == ButtonPosition.TOP && buttonModel != null

                // Because && binds tighter than ||, the header button counts only when its
                // position is TOP. So an empty title with a TOP header button still shows the row,
                // with blank text.
                if (shouldShow) {
                    Row(
                        modifier = Modifier
                            .background(ModuleHeaderColorLocal.current.background!!)
                            .fillMaxWidth()
                            .padding(
                                start = Theme.spacings.medium,
                                end = Theme.spacings.medium,
                                bottom = Theme.spacings.medium
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 0.7 and 0.3 weights split the row's width between the title and the
                        // button, and a long title is cut to three lines with an ellipsis.
                        Text(
                            modifier = Modifier
                                .weight(weight = 0.7f)
                                .padding(bottom = Theme.spacings.small),
                            text = title,
                            color = ModuleHeaderColorLocal.current.text!!,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                            style = Theme.typography.title40
                        )
                        // When a dedicated top button exists, the header button is not drawn in
                        // this row even if its position is TOP.
                        when {
                            buttonModelTop != null -> {
                                ModuleButton(
                                    model = buttonModelTop,
                                    onButtonAction = buttonAction,
                                    modifier = Modifier.weight(weight = 0.3f)
                                )
                            }
                            buttonPosition == ButtonPosition.TOP -> {
                                ModuleButton(
                                    model = buttonModel,
                                    onButtonAction = buttonAction,
                                    modifier = Modifier.weight(weight = 0.3f)
                                )
                            }
                        }
                    }
                }
                // The content is drawn whether or not the header row was shown.
                content()
                when {
                    // A dedicated bottom button hides the header button even when that button's
                    // position is BOTTOM.
                    buttonModelBottom != null -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ModuleButton(
                                model = buttonModelBottom,
                                onButtonAction = buttonAction,
                                modifier = Modifier.padding(top = 16.dp, end = 16.dp)
                            )
                        }
                    }
                    // A header button positioned TOP never reaches this branch, so each header
                    // button appears in at most one place.
                    buttonPosition == ButtonPosition.BOTTOM -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ModuleButton(
                                model = buttonModel,
                                onButtonAction = buttonAction,
                                modifier = Modifier.padding(top = 16.dp, end = 16.dp)
                            )
                        }
                    }
                }
                // The closing spacer mirrors the one that opens this branch.
                Spacer(Modifier.height(Theme.spacings.medium))
            }
            else -> {
                // This is reached when isVisible is not true and showContent is false, and nothing
                // is drawn.
                onStatusChange?.invoke(ModuleStatus.EmptyStatus)
            }
        }
    }
}
