package app.sync

/**
 * A locally stored row that is sent to the backend later; isSynced tells whether it has been.
 */
interface Syncable {
    var isSynced: Boolean
}
