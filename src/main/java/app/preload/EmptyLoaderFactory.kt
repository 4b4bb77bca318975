/*
 * Gives Coil the same EmptyLoader decoder for every fetched source, whatever its result, options
 * or loader.
 */
package app.preload

import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

object EmptyLoaderFactory : Decoder.Factory {
    override fun create(
        result: SourceResult,
        options: Options,
        imageLoader: ImageLoader
    ): Decoder {
        return EmptyLoader
    }

}
