/*
 * Wraps a nullable Boolean callback as a no-argument function passing true.
 */
package football.gamedetail.header

class BooleanTrueCallback(private val callback : ((Boolean) -> Unit)?) : () -> Unit{
    override fun invoke() {
        callback?.invoke(true)
    }

}
