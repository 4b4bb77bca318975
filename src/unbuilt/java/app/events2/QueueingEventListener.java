/*
 * Turns listener callbacks into queued records: each of the seven overridden callbacks ignores its
 * arguments and calls enqueue, which appends a new QueuedEvent holding the current channel to the
 * shared queue. The public fields must be set before callbacks arrive, and name is only returned
 * by getName.
 */
package app.events2;

import app.channels.EventChannel;
import app.listeners.EventListener;
import com.pubnub.api.PubNubException;

import java.util.Queue;

import lombok.val;

/**
 * Adds all events to the given queue.
 */
public final class QueueingEventListener implements EventListener
{
    public String                name;

    public EventChannel          channel;

    /**
     * Shared with whatever drains it; it must be non-null before the first callback, since enqueue
     * adds to it directly.
     */
    public Queue<QueuedEvent>    queue;

    @Override
    public void onException
    (
        final PubNubException exception
    )
        {
            enqueue();
        }

    @Override
    public void onErrorWithCause
    (
        final String    message,
        final Throwable cause
    )
        {
            enqueue();
        }

    @Override
    public void onInterrupted
    (
        final InterruptedException exception
    )
        {
            enqueue();
        }

    @Override
    public void onWarn
    (
        final String message
    )
        {
            enqueue();
        }

    @Override
    public void onInfo
    (
        final String message
    )
        {
            enqueue();
        }


    @Override
    public void onDebug
    (
        final String message
    )
        {
            enqueue();
        }

    @Override
    public void onFlush()
        {
            enqueue();
        }


    /*************
     * Accessors *
     *************/

    @Override
    public String getName
    (
    )
        {
            return name;
        }


    /***********
     * Helpers *
     ***********/

    /**
     * Enqueue this event of the given channel.
     */
    public void enqueue
    (
    )
        {
            val e = new QueuedEvent();


            System.currentTimeMillis();
            // The channel is read at enqueue time, so reassigning the field later leaves events
            // already queued unchanged.
            e.channel = channel;
            Thread.currentThread().getName();

            queue.add(e);
        }
}
