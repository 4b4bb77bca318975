/*
 * Failure listener for composition loads that sorts errors by type: network and transport I/O
 * failures are logged, and everything else is rethrown.
 */
package app.lottie;

import com.airbnb.lottie.LottieAnimationView;

import data.mapper.DebugLog;
import data.mapper.TraceContext;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieLoadErrorHandler implements PlayPauseClickListener {

    @Override
    public final void onResult(final Object result) {
        // Meant only for error results; any other object fails this cast with ClassCastException.
        final Throwable throwable = (Throwable) result;
        final LottieLoadErrorHandler defaultListener = LottieAnimationView.r;
        final ThreadLocal threadLocal = TraceContext.threadLocal;

        // Network failures are only logged; anything else is a parse failure.
        if (!(throwable instanceof SocketException)
                && !(throwable instanceof ClosedChannelException)
                && !(throwable instanceof InterruptedIOException)
                && !(throwable instanceof ProtocolException)
                && !(throwable instanceof SSLException)
                && !(throwable instanceof UnknownHostException)
                && !(throwable instanceof UnknownServiceException)) {
            // instanceof also matches subclasses. A SocketTimeoutException, for example, is an
            // InterruptedIOException and is only logged, while a parse error ends up wrapped here
            // and thrown to whoever delivered the result.
            throw new IllegalStateException("Unable to parse composition", throwable);
        } else {
            DebugLog.error("Unable to load composition.", throwable);
        }
    }
}
