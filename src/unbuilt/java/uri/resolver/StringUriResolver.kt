/*
 * Parses a String input into a Uri; a non-String input throws ClassCastException.
 */
package uri.resolver

import android.net.Uri

import image.request.ImageRequestParams

class StringUriResolver : Resolver {
    override fun map(input: Any, method: ImageRequestParams): Any? =
        Uri.parse(input as String)
}
