/*
 * Tells the widget's delegate that a data load began by calling its onWidgetDataLoadStarted
 * callback with the widget id, without suspending. Errors thrown by the callback are reported to
 * the SDK's global catcher and surfaced as an error state on the widget instead of propagating.
 */
package app.widget2;

import com.ixsafen.blazesdk.BlazeSDK;
import com.ixsafen.blazesdk.core.models.BlazeResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NotifyDataLoadStarted extends SuspendLambda implements Function2 {
    public final WidgetViewModel widget;

    public NotifyDataLoadStarted(final WidgetViewModel widget, final Continuation completion) {
        super(2, completion);
        this.widget = widget;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Each launch gets a fresh instance bound to the same widget.
        return new NotifyDataLoadStarted(widget, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((NotifyDataLoadStarted) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        final WidgetViewModel widget = this.widget;
        final Object coroutineScope = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with before the delegate is touched.
        ResultKt.throwOnFailure($result);

        try {
            final WidgetCallbacks delegate = widget.delegate;

            if (delegate != null) {
                final Function1 onWidgetDataLoadStarted = delegate.onWidgetDataLoadStarted;

                if (onWidgetDataLoadStarted != null) {
                    // Unit signals that the callback ran. With no delegate or no callback the
                    // method falls through and returns null.
                    onWidgetDataLoadStarted.invoke(widget.getWidgetId());
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps a throwing callback from ending the coroutine with an
            // exception. The posted error names the delegate method that threw.
            BlazeSDK.INSTANCE.getGlobalThrowableCatcher$blazesdk_release().invoke(throwable, null);

            BlazeResult.Error error = new BlazeResult.Error(null, null, "Exception while calling `onWidgetDataLoadStarted` delegate method.", null, 11, null);
            widget.state.postValue(new ErrorState(error));

            return Unit.INSTANCE;
        }

        return null;
    }
}
