/*
 * Logs the data store's string dump at debug level through Logger2.
 */
package app.ui

import util.log.Logger2

class PrintAllDataStoreJob(
    private val viewModel: AppViewModel
) {

    suspend fun printAll() {
        Logger2.forest.debug(viewModel.dataStore.getString())
    }
}
