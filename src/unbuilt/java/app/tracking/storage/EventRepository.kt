/*
 * Persists tracking events in an EventStore built from the database helper. Writes convert each
 * EventModel into a JSON StorageEntry, and reads wrap stored entries in EventWrapper. Most calls
 * delegate straight to the store or its entryStore. Settings updates adjust the store's queue
 * limit, trimming the oldest entries when needed, and its expiration.
 */
package app.tracking.storage

import app.common.ModelMappers
import app.tracking.dispatch.EventModel
import app.tracking.dispatch.EventWrapper
import app.tracking.listeners.EventSink
import app.tracking.settings.EventSettings
import java.util.concurrent.ConcurrentLinkedQueue

class EventRepository(dbHelper: TealiumDatabaseHelper) : EventSink,
    Store<String, EventModel> {
    private val store: EventStore
    private val pendingEvents: ConcurrentLinkedQueue<EventModel> = ConcurrentLinkedQueue()
    override fun upsert(event: EventModel) {
        store.insert(toEntry(event))
    }

    override fun delete(key: String) {
        store.delete(key)
    }

    override fun purgeExpired() {
        store.purgeExpired()
    }

    override fun count(): Int {
        return store.entryStore.count()
    }

    override fun get(key: String): EventModel? {
        return store.entryStore.get(key)?.let { EventWrapper(it) }
    }

    override fun keys(): List<String> {
        return store.entryStore.keys()
    }

    override fun onSettingsUpdated(settings: EventSettings) {
        val maxQueueSize = settings.batching.maxQueueSize
        if (store.maxQueueSize != maxQueueSize) {
            // Limits below -1 are ignored, but excess is still recomputed against the current
            // limit.
            if (maxQueueSize >= -1) {
                store.maxQueueSize = maxQueueSize
            }
            // -1 means the queue size is unlimited
            val excess = if (store.maxQueueSize == -1) 0 else store.entryStore.count() - store.maxQueueSize
            if (excess > 0) {
                store.removeOldest(excess)
            }
        }
        val expiration = settings.batching.expiration
        // Expiration changes only when it differs from the current value and is at least -1.
        if (store.expiration != expiration && expiration >= -1) {
            store.expiration = expiration
        }
    }

    override fun getAll(): Map<String, EventModel?> {
        return store.entryStore.getAll().mapValues {
            EventWrapper(it.value)
        }
    }

    override fun clear() {
        store.clear()
    }

    companion object {
        /**
         * The entry keeps the event's id as key and its timestamp, serializes the payload as a
         * JSON object, and gets no expiry of its own.
         */
        fun toEntry(eventModel: EventModel): StorageEntry {
            val data = eventModel.payload()
            return StorageEntry(
                key = eventModel.getId(),
                value = GsonHolder.jsonObjectSerde().serializer().serialize(ModelMappers.toJsonObject(data)),
                expiry = null,
                timestamp = eventModel.timestamp(),
                type = ValueType.JSON_OBJECT)
        }
    }

    init {
        store = EventStore(dbHelper)
    }
}
