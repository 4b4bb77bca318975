/*
 * Coroutine lambda that takes an interval number and starts background analytics flushing. invoke
 * builds a fresh copy through create that carries the interval, and invokeSuspend launches
 * DelayedSyncLauncher with that interval on the IO dispatcher. The launch returns a Job at once,
 * so calling the lambda never suspends.
 */
package app.analytics.sync;

import app.analytics.AnalyticsTrackDao;
import app.blaze.BlazeExceptionHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AnalyticsFlushJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create from the first argument; the template held in AnalyticsConfig keeps 0.
     */
    public long interval;

    public AnalyticsFlushJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AnalyticsFlushJob analyticsFlushJob = new AnalyticsFlushJob(2, continuation);
        // Any Number is accepted and widened, e.g. Integer 30 becomes 30L; a non-Number argument
        // throws ClassCastException.
        analyticsFlushJob.interval = ((Number) obj).longValue();
        return analyticsFlushJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        Continuation continuation = (Continuation) obj2;
        // A new instance per call keeps the interval of concurrent calls apart.
        AnalyticsFlushJob analyticsFlushJob = (AnalyticsFlushJob) create(Long.valueOf(longValue), continuation);
        Unit unit = Unit.INSTANCE;
        return analyticsFlushJob.invokeSuspend(unit);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failed result, before any work starts.
        ResultKt.throwOnFailure(obj);

        // The scope is built fresh on each call with its own context, named after AnalyticsConfig
        // and carrying BlazeExceptionHandler, so the launched coroutine is not a child of the
        // caller and is not cancelled with it.
        long interval = this.interval;
        AnalyticsTrackDao trackDao = AnalyticsConfig.trackDao;

        // Launch the sync runner on IO in a named scope with an error handler
        return BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(
                        Dispatchers.getIO()
                                .plus(new CoroutineName(AnalyticsConfig.class.getSimpleName()))
                                .plus(new BlazeExceptionHandler(1))
                ),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DelayedSyncLauncher(interval)
        );
    }

}
