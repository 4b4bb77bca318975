/*
 * Pulls tasks from a shared TaskQueue and processes them one by one, stopping when nextTask
 * returns null. When FINE logging is on, it times each run and logs its start, finish or failure.
 * On a failure, the worker resubmits itself through queue.clock before rethrowing.
 */
package app.dispatch

import java.util.logging.Level

class QueueWorker(
  @JvmField val queue: TaskQueue,
) : Runnable {
  override fun run() {
    while (true) {
      // Only the nextTask call holds the queue lock, so processing runs without the lock.
      val task = synchronized(queue) { queue.nextTask() } ?: return
      val info = task.info!!
      val loggingEnabled = TaskQueue.logger.isLoggable(Level.FINE)
      var startTime = -1L
      if (loggingEnabled) {
        startTime = info.timer.clock.nanoTime()
        task.log(info, "starting")
      }
      try {
        try {
          queue.process(task)
        } catch (caught: Throwable) {
          // A crashing task hands this worker to a new thread before the failure propagates.
          queue.clock.execute(this)
          throw caught
        }
      } catch (failure: Throwable) {
        if (loggingEnabled) {
          task.log(info, "failed a run in " + formatDuration(info.timer.clock.nanoTime() - startTime))
        }
        throw failure
      }
      if (loggingEnabled) {
        task.log(info, "finished run in " + formatDuration(info.timer.clock.nanoTime() - startTime))
      }
    }
  }
}
