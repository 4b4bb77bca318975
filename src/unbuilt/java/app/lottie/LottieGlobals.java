/*
 * Process-wide state for the loader: the shared fetcher and file cache, and a nesting depth
 * counter.
 */
package app.lottie;

import androidx.annotation.RestrictTo;

import network.FileCache;
import network.LottieFetcher;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LottieGlobals {

    public static volatile LottieFetcher fetcher;
    public static volatile FileCache fileCache;
    public static int depth;

    public static void endSection() {
        final int depth = LottieGlobals.depth;

        // The decrement is floored at zero, so extra calls leave depth at 0.
        if (depth > 0) {
            LottieGlobals.depth = depth - 1;
        }
    }
}
