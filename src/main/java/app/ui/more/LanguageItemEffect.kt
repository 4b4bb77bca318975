/*
 * A suspending effect that reports its fixed item index to the given callback.
 */
package app.ui.more

class LanguageItemEffect(
    private val index: Int,
    private val callback: (Int) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        callback.invoke(index)
    }

}
