package app.ui.pagertabs

/**
 * The pager's position as the tab indicator reads it: the current page and how far, from -0.5 to
 * 0.5, the pager is dragged from it.
 */
internal interface PagerScrollState {
    val currentPage: Int
    val currentPageOffset: Float
}
