package links

/**
 * Where a link opens: inside the app ("_self") or outside it.
 */
enum class LinkTarget {
    SELF,
    EXTERNAL,
}
