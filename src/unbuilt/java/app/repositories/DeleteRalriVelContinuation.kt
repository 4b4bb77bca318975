package app.repositories

import retrofit2.HttpException

suspend fun ProfileRepository.deleteRalriVelContinuation(
    profileUrl: String,
    bearerToken: String,
): DeleteRalriVelResponseDto {
    // The path is the repository prefix followed by profileUrl; a failing status or an empty body
    // is thrown as HttpException.
    val response = settingsApi.deleteRalriVel(signature = signature(), profileUrl = profileUrlPrefix().plus(profileUrl), bearerToken = bearerToken)
    if (response.isSuccessful) response.body()?.let { return it }
    throw HttpException(response)
}
