/*
 * Turns a schemeless or file URI with an absolute, non-empty path into a File; asset URIs and all
 * other inputs give null.
 */
package uri.resolver

import android.content.ContentResolver
import android.net.Uri

import image.request.ImageRequestParams
import image.util.isAssetUri

import java.io.File

class FileUriResolver : Resolver {
    override fun map(input: Any, method: ImageRequestParams): Any? =
        (input as Uri).takeIf { !it.isAssetUri }
            ?.takeIf { it.scheme == null || it.scheme == ContentResolver.SCHEME_FILE }
            ?.takeIf { (it.path ?: "").startsWith('/') }
            ?.takeIf { it.pathSegments.firstOrNull() != null }
            ?.let { uri ->
                if (uri.scheme == ContentResolver.SCHEME_FILE) {
                    uri.path?.let { File(it) }
                } else {
                    // With no scheme the whole string is the path, so /sdcard/a.jpg gives
                    // File("/sdcard/a.jpg").
                    File(uri.toString())
                }
            }
}
