package data.source

import app.db.entity.FanTable

/**
 * The stored signed-in fan, if any.
 */
interface FanLocalDataSource {
    suspend fun getFan(): FanTable?
    suspend fun insertFan(fan: FanTable)
    suspend fun updateFan(fan: FanTable)
    suspend fun deleteFan(fan: FanTable)
}
