package app.tracking.storage

class VisitorStore(dbHelper: TealiumDatabaseHelper) : StorageContract {
    private val table: Store<String, StorageEntry>

    /**
     * @param key The storage entry key
     * @param visitorId The new value of the storage entry.
     */
    override fun put(key: String?, visitorId: String) {
        // Visitor entries never expire and carry no timestamp. Upsert replaces any existing entry
        // with the same key.
        val entry = StorageEntry(
            key = key,
            value = visitorId,
            expiry = Expiry.FOREVER,
            timestamp = null,
            type = ValueType.STRING)
        table.upsert(entry)
    }

    init {
        // The visitors table exists only after VisitorsTableUpgrade has run.
        table = TealiumTable(dbHelper, "visitors", false,
            null, null)
    }
}
