/*
 * Sends edited personal data to the view model's use case and stores the result in
 * editPersonalDataState. The thirteen constructor values are passed through one to one under the
 * use case's own parameter names. For example, address goes in as portal and postalCode goes in as
 * cp.
 */
package ralrivel.ui

class EditRalriVelPersonalDataCoroutine(
    private val viewModel: RalriVelViewModel,
    private val name: String,
    private val surname: String,
    private val documentType: String,
    private val documentNumber: String,
    private val email: String,
    private val phone: String,
    private val address: String,
    private val postalCode: String,
    private val city: String,
    private val province: String,
    private val country: String,
    private val streetType: String,
    private val streetName: String,
) {
    suspend operator fun invoke() {
        // Run the edit digital pass personal data
        val result = viewModel.editRalriVelPersonalDataUseCase(
            nombre = name,
            apellidos = surname,
            tipoDocumento = documentType,
            numeroDocumento = documentNumber,
            email = email,
            telefono = phone,
            portal = address,
            cp = postalCode,
            ciudad = city,
            provincia = province,
            pais = country,
            calleTipo = streetType,
            calleNombre = streetName,
        )
        // No loading state is published before the call, and if the use case throws,
        // editPersonalDataState keeps its previous value.
        viewModel.editPersonalDataState.value = RalriVelViewModel.UiEditRalriVelPersonalDataState(
            result = result
        )
    }
}
