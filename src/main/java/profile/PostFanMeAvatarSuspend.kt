/*
 * Encodes the bitmap as JPEG at quality 80, wraps it as the multipart part named avatar, uploads
 * it on the IO dispatcher, then stores the response in the avatar state.
 */
package profile

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

suspend fun postFanMeAvatarSuspend(viewModel: ProfileViewModel, bitmap: Bitmap) {

    var bos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
    val byteArray = bos.toByteArray()
    // The whole array, from offset 0 through its size, becomes the request body.
    val requestFile: RequestBody = byteArray.toRequestBody("image/*".toMediaTypeOrNull(), 0, byteArray.size)
    val fileToUpload = MultipartBody.Part.createFormData("avatar", "user.jpeg", requestFile)

    val serverResponse = withContext(Dispatchers.IO) {
        viewModel.postFanMeAvatarUseCase(fileToUpload)
    }

    viewModel.postFanMeAvatarState.value = ProfileViewModel.UiPostFanMeAvatarState(postFanMeAvatar = serverResponse)
}
