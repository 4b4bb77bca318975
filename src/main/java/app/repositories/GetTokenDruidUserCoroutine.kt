package app.repositories

import com.weldaria.maker.repositories.remote.api.MsDspApi
import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.request.TokenUserRequestDto
import retrofit2.HttpException

/**
 * Obtiene un token DRUID asociado a un usuario ya autenticado y lo guarda en el repositorio.
 *
 * @param repository [ProfileRepository] que proporciona la clave de suscripcion.
 * @param dspApi [MsDspApi] para la llamada HTTP.
 * @param userToken Token del usuario autenticado.
 * @return [TokenUserDto] con los tokens obtenidos si la llamada es exitosa.
 * @throws HttpException si falla la llamada HTTP o el cuerpo es null.
 */
internal suspend fun getTokenDruidUserCoroutine(
    repository: ProfileRepository,
    dspApi: MsDspApi,
    userToken: String
): TokenUserDto {
    // The DSP calls carry the tenant key rather than the subscription key.
    val response = dspApi.getTokenDruidUser(
        repository.tenantKey(),
        TokenUserRequestDto(userToken)
    )

    return if (response.isSuccessful) {
        // Tokens are stored only when the call succeeds and returns a body, and apply then returns
        // that same body. On any failure nothing is stored.
        response.body()?.apply {
            repository.storeTokens(this)
        } ?: throw HttpException(response)
    } else {
        throw HttpException(response)
    }
}
