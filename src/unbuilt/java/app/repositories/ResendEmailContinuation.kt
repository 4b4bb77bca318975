package app.repositories

import retrofit2.HttpException

suspend fun ProfileRepository.resendEmailContinuation(
    profileUrl: String,
    bearerToken: String,
    uuid: String
): ResendVerificationEmailResponseDto {
    val response = settingsApi.resendEmail(
        signature = signature(),
        profileUrl = profileUrlPrefix().plus(profileUrl),
        bearerToken = bearerToken,
        uuid = uuid
    )

    // A successful response with an empty body also falls through and is thrown as HttpException.
    if (response.isSuccessful) response.body()?.let { return it }
    throw HttpException(response)
}
