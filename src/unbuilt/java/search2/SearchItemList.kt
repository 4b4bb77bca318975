/*
 * Pairs a total count with a list of items whose type must extend SearchItem.
 */
package search2

import searchitem.SearchItem

data class SearchItemList<T : SearchItem>(
    val total: Int,
    val data: List<T>
)
