package app.paging.base

import androidx.paging.PagingState

/**
 * The base of the app's numbered-page sources: pages start at 1, loadData(page) fetches one, and
 * an empty page ends the list. loadData reports its own failures and answers them with no items.
 */
abstract class PagingSource<T : Any> : androidx.paging.PagingSource<Int, T>() {

    abstract suspend fun loadData(page: Int): List<T>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: FIRST_PAGE
        val items = loadData(page)
        return LoadResult.Page(
            data = items,
            prevKey = if (page == FIRST_PAGE) null else page - 1,
            nextKey = if (items.isEmpty()) null else page + 1,
        )
    }

    /** Reloads the page around the last position read. */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }

    private companion object {
        const val FIRST_PAGE = 1
    }
}
