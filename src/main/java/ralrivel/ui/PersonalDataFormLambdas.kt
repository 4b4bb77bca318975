/*
 * Groups the save-button and form-label composables in one object so a form can reference them by
 * field.
 */
package ralrivel.ui

import androidx.compose.runtime.Composable

internal object PersonalDataFormLambdas {

    val saveButtonLambda: @Composable () -> Unit = SaveButtonLambda.instance

    val countryLabelLambda: @Composable () -> Unit = CountryLabelLambda.instance

    val wayLabelLambda: @Composable () -> Unit = WayLabelLambda.instance
}
