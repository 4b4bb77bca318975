package app.user

import app.db.entity.FanTable
import data.source.FanLocalDataSource

/**
 * The signed-in fan as stored locally; null while none was saved.
 */
class GetLocalFanUseCase(private val fanLocalDataSource: FanLocalDataSource) {

    suspend operator fun invoke(): FanTable? = fanLocalDataSource.getFan()
}
