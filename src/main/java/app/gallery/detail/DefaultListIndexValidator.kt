package app.gallery.detail

class DefaultListIndexValidator(private val list: List<*>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside the list; otherwise always returns
     * null.
     */
    override fun invoke(index: Int): Any? {
        list[index] // Element is read but unused; no content type is given
        return null
    }
}
