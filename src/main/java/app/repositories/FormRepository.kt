/*
 * Submits a form to the layout API and turns nearly every outcome into a FormAnswerDto instead of
 * throwing. A successful body is returned as is. An error body is parsed for code, message and
 * violations. A network failure yields code "7777". A coroutine cancellation is rethrown. File
 * upload is delegated to SendFile.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsAssetsApi
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.form.FormAnswerDto
import com.weldaria.maker.repositories.remote.dto.form.FormToSendDto
import com.weldaria.maker.repositories.remote.dto.form.FormViolationDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import org.json.JSONObject

@Singleton
class FormRepository @Inject constructor(
    repositoryConfig: RepositoryConfig,
    private val layoutApi: MsLayoutApi,
    val assetsApi: MsAssetsApi
) :  BaseRepository(repositoryConfig) {

    /**
     * Send Form
     */
    suspend fun sendForm(
        accreditationId: String,
        dto: FormToSendDto
    ): FormAnswerDto {

        // These accumulators are declared outside the try, so every catch can return whatever was
        // parsed before the failure.
        var messageCode = ""
        var messageDescription = ""
        //ArrayList for empty list
        var violations = arrayListOf<FormViolationDto>()

        try {

            val response = layoutApi.sendFormAPI(
                accreditationId,
                dto,
                subscriptionKey()
            )

            // A successful response with a null body throws an HttpException. The generic catch
            // below turns that into an answer with an empty code and message.
            if (response.isSuccessful) {
                response.body()?.let { dto ->
                    return dto
                } ?: throw HttpException(response)
            } else {
                // Get error body
                val errorString = response.errorBody()?.string() ?: ""


                // An empty error body makes JSONObject throw, and the outer catch then returns an
                // all-empty answer.
                var errorJSONObject = JSONObject(errorString)
                try {
                    // Fields are read in order. A missing "code" returns an answer with all fields
                    // empty. A missing "message" returns only the code, and violations are never
                    // read.
                    messageCode = errorJSONObject.getString("code")
                } catch (e: Exception) {

                    return FormAnswerDto(
                        code = messageCode,
                        message = messageDescription,
                        violations = violations
                    )
                }
                try {
                    messageDescription = errorJSONObject.getString("message")
                } catch (e: Exception) {
                    return FormAnswerDto(
                        code = messageCode,
                        message = messageDescription,
                        violations = violations
                    )
                }

                try {
                    val violationsArray = errorJSONObject.getJSONArray("violations")
                    violations = arrayListOf()

                    // An object that lacks a key stops the loop, and the empty catch keeps only
                    // the violations added before it. For example, with three violations where the
                    // second has no "message", only the first is returned.
                    for (i in 0 until violationsArray.length()) {
                        val violationObject = violationsArray.getJSONObject(i)
                        val propertyPath = violationObject.getString("propertyPath")
                        val message = violationObject.getString("message")

                        val violation = FormViolationDto(
                            propertyPath = propertyPath,
                            message = message
                        )
                        violations.add(violation)
                    }

                }catch (e: Exception) {}

                return FormAnswerDto(
                    code = messageCode,
                    message = messageDescription,
                    violations = violations
                )

            }
        }catch (e: IOException) {
            // Network failures are caught ahead of the generic catch, so they get the fixed code
            // while keeping any message parsed so far.
            e.printStackTrace()
            return FormAnswerDto(
                code = "7777",
                message = messageDescription,
                violations = violations
            )
        } catch(e: Exception) {
            // On the JVM, coroutine cancellation uses this exception type, so it is rethrown
            // rather than turned into an answer.
            if (e is CancellationException) throw e
            return FormAnswerDto(
                code = messageCode,
                message = messageDescription,
                violations = violations
            )
        }

    }

    suspend fun sendFile(firstFile: MultipartBody.Part, secondFile: MultipartBody.Part) =
        SendFile(this, firstFile, secondFile).run()
}
