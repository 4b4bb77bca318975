package app.preload

import android.content.Context
import wt.e0_2

internal class CacheFactory(private val context: Context) : () -> a0.a_2 {
    override fun invoke(): a0.a_2 {
        val cache = a0.a_2.a_3().apply {
            // The cache lives under the app's cache directory, which the system may clear.
            a = e0_2.a_2.b(
                rp.b_2.f(
                    context.cacheDir
                )
            )
            c = 0.04
        }
        return cache.a()
    }
}
