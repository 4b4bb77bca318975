/*
 * Rewrites android.resource URIs that name a resource by type and name into the package and
 * numeric id form; other URIs give null and a non-Uri input throws ClassCastException.
 */
package uri.resolver

import android.content.ContentResolver
import android.net.Uri

import image.request.ImageRequestParams

class AndroidResourceUriResolver : Resolver {
    override fun map(input: Any, method: ImageRequestParams): Any? {
        val uri = input as Uri
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2
        ) {
            // Resolves the resource name to its numeric identifier in the owning package
            val packageName = uri.authority ?: ""
            val res = method.context.packageManager.getResourcesForApplication(packageName)
            val id = res.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)

            check(id != 0) { "Invalid android.resource URI: $uri" }

            return Uri.parse("android.resource://$packageName/$id")
        }

        return null
    }
}
