/*
 * Groups the form's warning, save-label and delete-label lambdas, reusing each shared instance.
 */
package ralrivel.ui

object NewEditRalriVelFormComposables {
    val warningPinLambda = WarningPinLambda.instance
    val saveButtonLabelLambda = SaveButtonLabelLambda.instance
    val deleteButtonLabelLambda = DeleteButtonLabelLambda.instance
}
