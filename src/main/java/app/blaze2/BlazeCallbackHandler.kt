/*
 * Bridges Coil image loading and story id parsing into the Blaze layer: a failed image request is
 * reported to the SDK's global events listener as a player error, while start, success and cancel
 * callbacks do nothing.
 */
package app.blaze2

import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.models.BlazeResult
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import org.json.JSONArray

internal class BlazeCallbackHandler : ImageRequest.Listener, ValueParser {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

    override fun onError(request: ImageRequest, result: ErrorResult) {
        BlazeSDK.globalEventsListener.invoke(
            BlazeResult.Error(
                ErrorDomain.PLAYER,
                ErrorReason.FAILED_TO_LOAD_IMAGE_ASSET,
                result.throwable.message
            )
        )
    }

    override fun parse(storiesIds: String): Array<Long> {
        val idsArray = JSONArray(storiesIds)
        val ids: MutableList<Long> = mutableListOf()
        // Keeps Long, Int and numeric String elements and skips any other type, so [1, "2", 3.5]
        // yields [1, 2]; invalid JSON or a non-numeric string throws.
        for (i in 0..<idsArray.length()) {
            val id = idsArray.get(i)
            if (id is Long) {
                ids.add(id)
            } else if (id is Int) {
                ids.add(id.toLong())
            } else if (id is String) {
                ids.add(idsArray.get(i).toString().toLong())
            }
        }
        val array: Array<Long> = ids.toTypedArray()
        return array
    }

    override fun onCancel(request: ImageRequest) {}

    override fun onStart(request: ImageRequest) {}
}
