/*
 * Holds the single result of a load and delivers it to success and failure listeners. The result
 * is produced either on a shared cached thread pool or synchronously in the constructor. It is set
 * at most once through setResult, which then posts work to the main thread. Listeners added after
 * that are called at once with a value or error that is already present.
 */
package app.lottie;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class LottieCompositionTask<T> {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final LinkedHashSet successListeners = new LinkedHashSet<>(1);
    public final LinkedHashSet failureListeners = new LinkedHashSet<>(1);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    public volatile MomentViewHolder<T> result = null;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LottieCompositionTask(final Callable<MomentViewHolder<T>> callable, final boolean runSynchronously) {
        // In synchronous mode the callable runs on the calling thread. Any Throwable, even an
        // Error, is stored as a failed result instead of propagating.
        if (!runSynchronously) {
            executor.execute(new ResultFutureTask(callable));
        } else {
            try {
                this.setResult(callable.call());
            } catch (Throwable e) {
                this.setResult(new MomentViewHolder<>(e));
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LottieCompositionTask() {
        throw null;
    }

    public final synchronized void addFailureListener(final PlayPauseClickListener listener) {
        final MomentViewHolder<T> momentViewHolder = this.result;

        // A listener added after completion is invoked right away on the caller's thread and is
        // still added to the set.
        if (momentViewHolder != null) {
            final Throwable error = momentViewHolder.error;

            if (error != null) {
                listener.onResult(error);
            }
        }

        this.failureListeners.add(listener);
    }

    public final synchronized void addSuccessListener(final PlayPauseClickListener listener) {
        final MomentViewHolder<T> momentViewHolder = this.result;

        if (momentViewHolder != null) {
            final T value = momentViewHolder.value;

            if (value != null) {
                listener.onResult(value);
            }
        }

        this.successListeners.add(listener);
    }

    public final void setResult(@Nullable final MomentViewHolder<T> result) {
        // Setting a second time throws IllegalStateException, so a stored result can never be
        // replaced.
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        } else {
            this.result = result;

            final androidx.appcompat.widget.i appCompatRunnable = new androidx.appcompat.widget.i(this, 5);
            this.mainHandler.post(appCompatRunnable);
        }
    }

    public final class ResultFutureTask extends FutureTask<MomentViewHolder<T>> {

        public ResultFutureTask(final Callable<MomentViewHolder<T>> callable) {
            super(callable);
        }

        @Override
        public final void done() {
            final LottieCompositionTask this$0 = LottieCompositionTask.this;
            // A cancelled task sets no result, so listeners registered on it never hear back.
            if (this.isCancelled()) {
                return;
            }

            try {
                this$0.setResult((MomentViewHolder) this.get());
            } catch (final InterruptedException | ExecutionException exception) {
                this$0.setResult(new MomentViewHolder<>(exception));
            }
        }
    }

}
