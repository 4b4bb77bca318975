package app.ui.players

// Forwards a click to the wrapped callback
internal class ClickCallbackLambda(private val callback: () -> Unit) : Function0<Unit> {
  /**
   * Each invocation calls callback once, with nothing added before or after.
   */
  override operator fun invoke() { callback() }
}
