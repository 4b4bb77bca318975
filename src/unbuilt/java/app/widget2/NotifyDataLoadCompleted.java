/*
 * Runs once per launch without suspending. It reads the widget's delegate callback and calls it,
 * turning any exception from it into a global error report plus an error state posted on the
 * widget. create copies the captured index and error into a fresh instance, so each launch has its
 * own state.
 */
package app.widget2;

import com.ixsafen.blazesdk.BlazeSDK;
import com.ixsafen.blazesdk.core.models.BlazeResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that passes the widget id, this load's item count and its result to the delegate's
 * onWidgetDataLoadCompleted callback.
 */
public final class NotifyDataLoadCompleted extends SuspendLambda implements Function2 {
    public final int $index;
    public final BlazeResult.Error $error;
    public final WidgetViewModel widget;

    public NotifyDataLoadCompleted(final WidgetViewModel widget, final int index, final BlazeResult.Error error, final Continuation completion) {
        super(2, completion);
        this.widget = widget;
        this.$index = index;
        this.$error = error;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final int index = this.$index;
        final BlazeResult.Error error = this.$error;
        return new NotifyDataLoadCompleted(widget, index, error, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        // invoke builds a new instance through create and runs its body at once, with Unit as the
        // resume value.
        return ((NotifyDataLoadCompleted) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        final WidgetViewModel widget = this.widget;
        final Object coroutineScope = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any callback runs.
        ResultKt.throwOnFailure($result);

        try {
            final WidgetCallbacks delegate = widget.delegate;

            if (delegate != null) {
                final Function3 onWidgetDataLoadCompleted = delegate.onWidgetDataLoadCompleted;

                if (onWidgetDataLoadCompleted != null) {
                    String id = widget.getWidgetId();
                    Integer index = this.$index;

                    // A load without an error is reported as a success.
                    onWidgetDataLoadCompleted.invoke(id, index, $error != null ? $error : new BlazeResult.Success<>(Unit.INSTANCE));
                    // Unit is returned only after the callback ran. A missing delegate or callback
                    // skips the try body, and the method returns null.
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // A throwing callback does not escape the coroutine. It is reported to the SDK's
            // catcher, and the widget moves to an error state whose message names this delegate
            // method.
            BlazeSDK.INSTANCE.getGlobalThrowableCatcher$blazesdk_release().invoke(throwable, null);

            BlazeResult.Error error = new BlazeResult.Error(null, null, "Exception while calling `onWidgetDataLoadCompleted` delegate method.", null, 11, null);
            widget.state.postValue(new ErrorState(error));

            return Unit.INSTANCE;
        }

        return null;
    }
}
