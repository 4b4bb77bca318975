package app.mapper2

import coroutines.Continuation2
import exceptions.DeliveryException
import handlers.CoroutineUtils

/**
 * Runs the handler and passes any failure, wrapped in a DeliveryException, to
 * CoroutineUtils.handleException with the given context; nothing is reported when the handler
 * returns normally.
 */
fun <E> runUndeliveredElementHandler(handler: (E) -> Unit, element: E, context: Continuation2) {
  runUndeliveredElementHandlerCatching(handler, element, null)?.let {
    CoroutineUtils.handleException(context, it)
  }
}

// Returns a new exception for the first failure; later failures are added to the given one as suppressed.
fun <E> runUndeliveredElementHandlerCatching(
  handler: (E) -> Unit,
  element: E,
  exception: DeliveryException?
): DeliveryException? {
  try {
    handler(element)
  } catch (e: Throwable) {
    // A throwable that is already this exception's cause gets a fresh wrapper instead of being
    // added as suppressed, so it is never recorded twice in one exception.
    if (exception == null || exception.cause === e) {
      return DeliveryException("Exception in undelivered element handler for $element", e)
    }
    exception.addSuppressed(e)
  }
  return exception
}

