/*
 * Coroutine lambda that starts story refresh work. invoke copies itself through create with the
 * given interval, and invokeSuspend launches SafeSyncRunner with that interval on the IO
 * dispatcher in a new scope named after StoryRefreshConfig, returning the Job without suspending.
 */
package app.analytics.sync;

import app.blaze.BlazeExceptionHandler;
import app.sync2.LocalDataCleaner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoryRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public long interval;

   public StoryRefreshJob(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      StoryRefreshJob job = new StoryRefreshJob(2, continuation);
      // Any Number argument is widened to long, e.g. Integer 300 gives 300L; other types throw
      // ClassCastException.
      job.interval = ((Number)value).longValue();
      return (Continuation)job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      long longValue = ((Number)value).longValue();
      // A new instance per call keeps the interval of concurrent calls apart.
      return ((StoryRefreshJob)this.create(Long.valueOf(longValue), (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed result is rethrown here, so nothing is launched.
      ResultKt.throwOnFailure(result);
      long interval = this.interval;
      LocalDataCleaner cacheKey = StoryRefreshConfig.cacheKey;
      // BlazeExceptionHandler is placed in the scope context for failures of the launched
      // coroutine; since the scope has its own Job, cancelling the caller leaves SafeSyncRunner
      // running.
      return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()
         .plus((CoroutineContext)(new CoroutineName(StoryRefreshConfig.class.getSimpleName())))
         .plus((CoroutineContext)(new BlazeExceptionHandler(1)))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new SafeSyncRunner(interval)));
   }
}
