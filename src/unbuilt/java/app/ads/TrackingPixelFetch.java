/*
 * Fires a tracking pixel from inside a coroutine. invoke uses create to make a fresh copy bound to
 * the given continuation, then runs its body at once. The body builds an HTTP request for the
 * pixel's URL and executes it on the ads client's HTTP client, returning the response as the
 * coroutine result. There is no suspension point, so the body runs straight through in a single
 * call.
 */
package app.ads;

import com.ixsafen.blazesdk.features.ads.AdsClient;
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel;

import http.HttpRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TrackingPixelFetch extends SuspendLambda implements Function2<CoroutineScope, Continuation<Object>, Object> {
    public final AdsClient client;
    public final BlazeTrackingPixel pixel;


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        BlazeTrackingPixel blazeTrackingPixel = this.pixel;
        return new TrackingPixelFetch(client, pixel, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<Object> continuation) {
        return ((TrackingPixelFetch) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any request is
        // built.
        ResultKt.throwOnFailure(obj);
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(pixel.getUrl());
        HttpRequest request = builder.build();
        // The response from execute is returned directly as the coroutine's value, and any
        // exception thrown by the call propagates out of invokeSuspend.
        return client.httpClient.newCall(request).execute();
    }

    public TrackingPixelFetch(AdsClient adsClient, BlazeTrackingPixel blazeTrackingPixel, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.pixel = blazeTrackingPixel;
        this.client = adsClient;
    }
}
