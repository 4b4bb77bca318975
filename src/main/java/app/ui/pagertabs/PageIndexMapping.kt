package app.ui.pagertabs

/**
 * Each page has the tab of the same index.
 */
internal object PageIndexMapping : (Int) -> Int {
    override fun invoke(page: Int): Int = page
}
