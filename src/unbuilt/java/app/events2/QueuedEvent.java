package app.events2;

import app.channels.EventChannel;

/**
 * Represents a queued event.
 */
public final class QueuedEvent implements Loggable
{
    /**
     * The only detail kept; it is copied from the listener's channel at enqueue time.
     */
    public EventChannel channel;
}
