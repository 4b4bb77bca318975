/*
 * Returns the local guest's saved language, or defaultLanguage when there is no guest or its
 * language is null or empty.
 */
package app.authentication.login

import app.guest.GetLocalGuestUseCase

class SelectedLanguageLoader(
    private val repository: GetLocalGuestUseCase,
    private val defaultLanguage: String
) {

    suspend fun load(): String = repository().let { details ->
        details?.language?.takeIf { it.isNotEmpty() } ?: defaultLanguage
    }

}
