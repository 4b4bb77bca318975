package matchevents

/** A match event as the match header reads it: the built event of the events endpoint. */
typealias Event = events.Event
