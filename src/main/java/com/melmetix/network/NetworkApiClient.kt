/*
 * Wraps an OkHttpClient so that every verb funnels into execute. Execute builds the URL with its
 * query parameters and adds a bearer token when one is given. It then runs the call on the IO
 * dispatcher and folds the response, or the exception, into a NetworkResult. The verb helpers
 * differ only in method and body: the verbs that carry a body send JSON, and multipart uploads
 * build a form body first. Downloads bypass execute and hand back an open stream instead.
 */
package com.melmetix.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.io.InputStream

/**
 * HTTP client of the SDK. Every call runs on the IO dispatcher and returns a [NetworkResult]
 * instead of throwing; the profile access token, when given, goes in the Authorization header.
 */
class NetworkApiClient(private val okHttpClient: OkHttpClient = OkHttpClient()) {

    suspend fun get(
        url: String,
        accessToken: String? = null,
        queryParams: List<Pair<String, String>> = emptyList(),
    ): NetworkResult = execute(url, "GET", null, accessToken, queryParams)

    /**
     * A null body is sent as "{}", because OkHttp rejects POST, PUT and PATCH without a body.
     */
    suspend fun post(url: String, body: String? = null, accessToken: String? = null): NetworkResult =
        execute(url, "POST", (body ?: "{}").toRequestBody(JSON), accessToken)

    suspend fun put(url: String, body: String? = null, accessToken: String? = null): NetworkResult =
        execute(url, "PUT", (body ?: "{}").toRequestBody(JSON), accessToken)

    suspend fun patch(url: String, body: String? = null, accessToken: String? = null): NetworkResult =
        execute(url, "PATCH", (body ?: "{}").toRequestBody(JSON), accessToken)

    suspend fun delete(url: String, accessToken: String? = null): NetworkResult =
        execute(url, "DELETE", null, accessToken)

    /**
     * Sends [bytes] as the file part [name] of a multipart form, beside the plain [params].
     */
    suspend fun multipartFormData(
        url: String,
        name: String,
        fileName: String,
        bytes: ByteArray,
        mimeType: String,
        accessToken: String?,
        params: Map<String, String>,
    ): NetworkResult {
        // The plain params are added before the file part, so they come first in the form.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            params.forEach { (key, value) -> addFormDataPart(key, value) }
            addFormDataPart(name, fileName, bytes.toRequestBody(mimeType.toMediaType()))
        }.build()
        return execute(url, "POST", body, accessToken)
    }

    /**
     * Opens the body of [url] for reading; null when the download fails. The caller closes it.
     */
    suspend fun getInputStreamForDownloadFileFromUrl(url: String): InputStream? =
        withContext(Dispatchers.IO) {
            try {
                val response = okHttpClient.newCall(Request.Builder().url(url).build()).execute()
                // On failure the response is closed here, because no stream reaches the caller; on
                // success it stays open until the caller closes the stream.
                if (response.isSuccessful) response.body?.byteStream() else null.also { response.close() }
            } catch (e: IOException) {
                null
            }
        }

    private suspend fun execute(
        url: String,
        method: String,
        body: RequestBody?,
        accessToken: String?,
        queryParams: List<Pair<String, String>> = emptyList(),
    ): NetworkResult = withContext(Dispatchers.IO) {
        try {
            val httpUrl = url.toHttpUrl().newBuilder().apply {
                queryParams.forEach { (key, value) -> addQueryParameter(key, value) }
            }.build()
            val request = Request.Builder().url(httpUrl).method(method, body).apply {
                accessToken?.let { header("Authorization", "Bearer $it") }
            }.build()
            // use closes the response once the body has been read as text; a missing body reads as
            // an empty string.
            okHttpClient.newCall(request).execute().use { response ->
                val text = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    NetworkResult.Success(text)
                } else {
                    // An empty error body becomes null, so processResult falls back to its generic
                    // message.
                    NetworkResult.Error.HttpError(response.code, text.ifEmpty { null })
                }
            }
        } catch (e: IOException) {
            // IOException is caught before Exception, so connection failures and timeouts map to
            // NetworkError. Anything else, such as the exception toHttpUrl throws for an invalid
            // URL, becomes UnknownError.
            NetworkResult.Error.NetworkError(e)
        } catch (e: Exception) {
            NetworkResult.Error.UnknownError(e)
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
