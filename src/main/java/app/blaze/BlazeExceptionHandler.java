/*
 * Coroutine exception handler that hands every uncaught coroutine exception to the Blaze SDK's
 * global throwable catcher, passing null as the catcher's second argument.
 */
package app.blaze;

import com.ixsafen.blazesdk.BlazeSDK;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BlazeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final int kind;

    public BlazeExceptionHandler(final int kind) {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context find
        // this element as its exception handler.
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public final void handleException(final CoroutineContext _context, final Throwable exception) {
        switch (kind) {
            case 0 -> {
                BlazeSDK.INSTANCE.getGlobalThrowableCatcher().invoke(exception, null);
            }
            default -> {
                BlazeSDK.INSTANCE.getGlobalThrowableCatcher().invoke(exception, null);
            }
        }
    }
}
