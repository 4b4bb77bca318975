/*
 * Returns the locally stored guest's uuid, or null when there is no guest.
 */
package app.consents

class GuestUserUuidCoroutine(
    private val viewModel: ConsentsDruidViewModel,
) {
    suspend operator fun invoke(): String? {
        val guest = viewModel.getLocalGuestUseCase()
        return guest?.uuid
    }
}
