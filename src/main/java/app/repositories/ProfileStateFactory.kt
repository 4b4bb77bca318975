/*
 * Builds a new FansPagingSource on each invoke. Each source gets page size 10, the repository's
 * key, API and cache header, and the onSuccess callback.
 */
package app.repositories

import base.BaseRepository
import app.paging.FansPagingSource

class ProfileStateFactory (private val miscellaneousRepository: MiscellaneousRepository,
                           private val cacheEnable : Boolean,
                           private val onSuccess: (ErrorResult) -> Unit) : () -> FansPagingSource {
    /**
     * Page size handed to every source this factory creates.
     */
    private val pageSize = 10

    override fun invoke(): FansPagingSource {
        return FansPagingSource(pageSize, miscellaneousRepository.subscriptionKey(), BaseRepository.cacheControl(cacheEnable), miscellaneousRepository.miscellaneousApi, onSuccess)
    }
}
