package app.repositories

import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.GetTicketDownloadResult
import retrofit2.HttpException

/**
 * Obtiene un ticket en descarga.
 *
 * @param repository [ProfileRepository] que proporciona el path base y la clave de suscripcion.
 * @param settingsApi [MsSettingsApi] para la llamada HTTP.
 * @param ticketIdPath Ruta relativa del identificador del ticket.
 * @param ticket Tipo de ticket.
 * @param paramsUrl Parametros del ticket.
 * @return [GetTicketDownloadResult] si se obtiene el ticket correctamente.
 * @throws HttpException si falla la llamada HTTP o el cuerpo es null.
 */
internal suspend fun getTicketCoroutine(
    repository: ProfileRepository,
    settingsApi: MsSettingsApi,
    ticketIdPath: String,
    ticket: String,
    paramsUrl: String
): GetTicketDownloadResult {
    // The two parts are joined as they are, with no separator, so the slash between them must
    // already be in one of them.
    val url = repository.basePath() + ticketIdPath
    val response = settingsApi.getTicket(
        url,
        ticket,
        paramsUrl,
        repository.subscriptionKey()
    )

    // A 2xx reply with no body also throws, so callers can get an HttpException that carries a
    // success code.
    return if (response.isSuccessful) {
        response.body() ?: throw HttpException(response)
    } else {
        throw HttpException(response)
    }
}
