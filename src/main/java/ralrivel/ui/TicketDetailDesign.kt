package ralrivel.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.forms.model.FormConfiguration
import app.forms.model.FormExtraInfo
import app.forms.model.FormField
import app.theme.Spacings
import typography.AppTypography

/*
 * The ticket detail screens (TicketDetailScreen, TicketDetailDrawer, BookTicketDrawer) come from
 * another version of the design: its text styles and spacing under the names they use, its
 * companion-form questions and its inputs and form handler under the names of this tree.
 */

val AppTypography.labelText: TextStyle get() = formLabel
val AppTypography.captionText: TextStyle get() = body20
val AppTypography.titleText: TextStyle get() = title40
val AppTypography.title: TextStyle get() = title40
val AppTypography.bodyText: TextStyle get() = body10
val AppTypography.body: TextStyle get() = body10
val AppTypography.bodyStyle: TextStyle get() = body10

val Spacings.textPadding: Dp get() = size40

/** The values the companion form hands back, one per question in order. */
typealias TicketInputRequest = formfields.FormFieldValue

/** The ticket detail's back action closes the companion form through its view model. */
typealias RalriVelFormHandler = TicketDetailViewModel

/** One required text question of the companion form. */
fun companionQuestion(
    id: String,
    name: String,
    placeHolder: String,
    label: String,
    hint: String,
    index: Int,
    configuration: FormConfiguration?,
): FormField = FormField(
    id = id,
    type = "text",
    name = name,
    label = label,
    placeholder = placeHolder,
    position = index,
    unique = false,
    required = true,
    configuration = configuration ?: FormConfiguration("", 0, false, hint, 0, 0),
    options = emptyList(),
    extraInfo = FormExtraInfo("", hint),
)

/** The companion form reads the loaded ticket detail under the other version's names. */
val TicketDetailViewModel.UiTicketDetailState.json get() = ticket
val TicketDetailViewModel.UiTicketDetailState.isLoading get() = loading
