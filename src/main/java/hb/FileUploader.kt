package hb

import android.content.Context
import android.net.Uri
import app.repositories.FormRepository
import either.Either
import failure.FormFailure
import formdata.FormFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads the files picked in a form through the assets service's file upload. */
class FileUploader(private val fileUploadApi: FormRepository) {

    /** Uploads [file] (its content and its name); on success the stored file's address and id. */
    suspend fun upload(context: Context, file: FormFile): Either<FormFailure, UploadedFile> = try {
        val bytes = context.contentResolver.openInputStream(Uri.parse(file.uri))!!.use { it.readBytes() }
        val type = context.contentResolver.getType(Uri.parse(file.uri))?.toMediaTypeOrNull()
        val urls = fileUploadApi.sendFile(
            MultipartBody.Part.createFormData("file", file.name, bytes.toRequestBody(type)),
            MultipartBody.Part.createFormData("name", file.name, file.name.toRequestBody()),
        )
        Either.Right(UploadedFile(urls.first(), urls.first().substringAfterLast('/')))
    } catch (e: Exception) {
        Either.Left(FormFailure(e.message ?: file.name))
    }

    data class UploadedFile(val url: String, val id: String)
}
