/*
 * Draws a head-to-head row comparing two numbers: an optional centred title, then the first value
 * on the left, a two-sided bar in the middle and the second value on the right. The bar has two
 * equal tracks split by a small gap. Each track fills from the centre outward by its value's share
 * of the sum: the primary colour on the left for the first value, the secondary colour on the
 * right for the second. Only a strictly larger value gets the primary text colour and the title50
 * style, so a tie leaves both sides muted.
 */
package app.football.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import app.theme.ThemeHost

/**
 * titleRes is a string resource id and null skips the title; showPercent switches both labels from
 * truncated integers to the raw float with a percent sign.
 */
@Composable
fun DisplayStat(
    titleRes: Int?,
    firstValue: Float?,
    secondValue: Float?,
    showPercent: Boolean = false
) {
    // A null or NaN value emits nothing at all, so the caller sees no row rather than an empty
    // bar.
    if (firstValue == null || secondValue == null || firstValue.isNaN() || secondValue.isNaN()) return

    Column(verticalArrangement = Arrangement.Top) {
        // The title is composed only when a resource id was given, so the bar row then sits at the
        // top of the column.
        titleRes?.let {
            Text(
                text = stringResource(id = it),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeAccessors.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = ThemeAccessors.typography.body20
            )
        }

        // The weights 0.21, 0.56 and 0.21 are relative and sum to 0.98, so each label column gets
        // about 21.4% of the width and the bar about 57.1%.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first value is aligned to its end so it sits against the bar.
            Box(
                modifier = Modifier.weight(0.21f),
                contentAlignment = Alignment.CenterEnd
            ) {
                val color = if(firstValue > secondValue)
                    ThemeAccessors.colors.text.primary
                else
                    ThemeAccessors.colors.text.secondary

                val style =
                    if (firstValue > secondValue) ThemeHost.TypographyLocal.current.title50 else ThemeHost.TypographyLocal.current.title50m

                // With showPercent, 55.0 prints as "55.0%". Without it, 2.9 is truncated to "2".
                Text(
                    text = if(showPercent) "$firstValue%" else firstValue.toInt().toString(),
                    color = color,
                    style = style,
                )
            }

            // Each half fills by its value's share of the total; 0.01 keeps weights positive when a value is zero.
            Row(
                modifier = Modifier
                    .weight(0.56f)
                    .height(8.dp)
                    .padding(horizontal = ThemeAccessors.spacings.medium)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // The spacer comes before the filled box so the primary fill hugs the centre gap.
                // For first 3 and second 1, the spacer weight is 0.25 and the box weight is 0.75,
                // so three quarters of the left track is filled.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(50, 0, 0, 50))
                        .fillMaxHeight()
                        .background(ThemeAccessors.colors.neutral.soft),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // When the second value is zero its weight becomes 0.01, so the first value's
                    // box (weight 1) fills about 99% of the left track.
                    Spacer(
                        modifier = Modifier.weight(
                            if (secondValue == 0f) 0.01f
                            else {
                                (secondValue.div(
                                    if (secondValue == 0f && firstValue == 0f) .01f
                                    else firstValue + secondValue
                                ))
                            }
                        )
                    )
                    // When both values are zero both weights are 0.01, so each track is half
                    // filled.
                    Box(
                        modifier = Modifier
                            .weight(
                                if (firstValue == 0f) 0.01f
                                else {
                                    (firstValue.div(
                                        if (secondValue == 0f && firstValue == 0f) .01f
                                        else firstValue + secondValue
                                    ))
                                }
                            )
                            .clip(RoundedCornerShape(50, 0, 0, 50))
                            .fillMaxHeight()
                            .background(
                                ThemeAccessors.colors.primary.base
                            ),
                    )
                }

                // This fixed 2dp gap is measured before the weighted halves, which then split the
                // remaining width equally.
                Spacer(modifier = Modifier.size(2.dp))

                // This mirrors the left track with the filled box first, so the secondary fill
                // grows rightward from the centre.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(0, 50, 50, 0))
                        .fillMaxHeight()
                        .background(ThemeAccessors.colors.neutral.soft),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The secondary fill takes the second value's share. For first 3 and second 1
                    // that is 0.25 of the right track.
                    Box(
                        modifier = Modifier
                            .weight(
                                if (secondValue == 0f) 0.01f
                                else
                                    ((secondValue).div(
                                        if (secondValue == 0f && firstValue == 0f) .01f
                                        else firstValue + secondValue
                                    ))
                            )
                            .clip(RoundedCornerShape(0, 50, 50, 0))
                            .fillMaxHeight()
                            .background(ThemeAccessors.colors.secondary.base),
                    )
                    // The trailing spacer takes the first value's share, so the box and spacer
                    // weights again sum to 1 for nonzero values.
                    Spacer(
                        modifier = Modifier.weight(
                            if (firstValue == 0f) 0.01f
                            else
                                (firstValue.div(
                                    if (secondValue == 0f && firstValue == 0f) .01f
                                    else firstValue + secondValue
                                ))
                        )
                    )
                }
            }


            // The second value is aligned to its start so it sits against the bar on the right.
            Box(
                modifier = Modifier.weight(0.21f),
                contentAlignment = Alignment.CenterStart
            ) {
                val color = if(secondValue > firstValue)
                    ThemeAccessors.colors.text.primary
                else
                    ThemeAccessors.colors.text.secondary


                val style =
                    if (secondValue > firstValue) ThemeAccessors.typography.title50 else ThemeAccessors.typography.title50m

                // This uses the same formatting as the left label, so both sides read alike for
                // any given showPercent.
                Text(
                    text = if(showPercent) "$secondValue%" else secondValue.toInt().toString() ,
                    color = color,
                    style = style,
                )
            }
        }
    }
}
