/*
 * Loads the street types for the session's token on the IO dispatcher and maps them to a
 * StreetTypesList, filling null fields with defaults.
 */
package app.ralrivel

import app.repositories.ProfileRepository
import app.session.Session
import ralrivel.model.StreetType
import ralrivel.model.StreetTypesList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetStreetTypesUseCase (
    private val api: Session,
    private val repository: ProfileRepository
) {

    /**
     * Unlike the Either-returning use cases, nothing is caught here, so repository errors
     * propagate to the caller.
     */
    suspend fun getStreetTypes(): StreetTypesList {
        val authorization = api.sessionData?.accessToken ?: ""
        val streetTypeListDto = withContext(Dispatchers.IO) {
            repository.getStreetTypes(authorization)
        }
        // A null total becomes 0, null data becomes an empty list, and a null id or name becomes
        // an empty string.
        val data = StreetTypesList(
            streetTypeListDto.total ?: 0,
            streetTypeListDto.data?.map { streetTypeDto ->
                StreetType(streetTypeDto.id ?: "", streetTypeDto.name ?: "")
            } ?: emptyList()
        )
        return data
    }

}
