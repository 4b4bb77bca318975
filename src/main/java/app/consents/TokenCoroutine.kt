/*
 * Returns the guest token from the local auth repository, which may be null.
 */
package app.consents

class TokenCoroutine(
    private val viewModel: ConsentsDruidViewModel,
) {
    suspend operator fun invoke(): String? {
        val token = viewModel.getLocalAuthRepository.getGuestToken()
        return token
    }
}
