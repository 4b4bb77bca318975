/*
 * Coroutine lambda whose invoke copies itself with the interval argument and whose invokeSuspend
 * starts a detached coroutine, returning the launched Job rather than suspending. The interval
 * flows from invoke through create into the interval field and on to UnsyncedEventsRunner.
 */
package app.analytics.sync;

import app.blaze.BlazeExceptionHandler;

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

/**
 * Same shape as the other jobs. It launches UnsyncedEventsRunner with the interval on IO, in a scope named
 * after UnsyncedEventsSyncer.
 */
public final class UnsyncedEventsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Zero on the template instance held by UnsyncedEventsSyncer; only copies made by create hold a
    * real value.
    */
   public long interval;

   public UnsyncedEventsJob(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      UnsyncedEventsJob job = new UnsyncedEventsJob(2, continuation);
      // Widened from any Number, e.g. Integer 20 becomes 20L; a non-Number throws
      // ClassCastException.
      job.interval = ((Number)value).longValue();
      return (Continuation)job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      long longValue = ((Number)value).longValue();
      // Each call works on its own copy, so concurrent calls do not overwrite each other's
      // interval.
      return ((UnsyncedEventsJob)this.create(Long.valueOf(longValue), (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed result is rethrown here, so no coroutine is launched.
      ResultKt.throwOnFailure(result);
      long interval = this.interval;
      UnsyncedEventsSyncer syncer = UnsyncedEventsSyncer.INSTANCE;
      // The scope has its own Job, so the runner is not cancelled with the caller;
      // BlazeExceptionHandler sits in that context for its failures.
      return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()
         .plus((CoroutineContext)(new CoroutineName(UnsyncedEventsSyncer.class.getSimpleName())))
         .plus((CoroutineContext)(new BlazeExceptionHandler(1)))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new UnsyncedEventsRunner(interval)));
   }
}
