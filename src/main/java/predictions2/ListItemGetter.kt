/*
 * Wraps a list as an index function; an index outside the list throws IndexOutOfBoundsException.
 */
package predictions2

private class ListItemGetter(
        private val items: List<Any?>,
) : Function1<
        @ParameterName(name = "index")
        Int,
        Any?> {

        override operator fun invoke(index: Int): Any? {
                items[index]
                return null
        }
}
