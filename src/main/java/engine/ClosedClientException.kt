/*
 * Exception with a fixed closed-client message whose cause is always null.
 */
package engine

public class ClosedClientException : IllegalStateException("Client already closed") {
    public override val cause: Throwable? get() = null
}
