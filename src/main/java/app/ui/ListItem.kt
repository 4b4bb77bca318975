package app.ui

/**
 * An item a page module lists, as it reports them through ShowModule's onItemsChanged.
 */
interface ListItem
