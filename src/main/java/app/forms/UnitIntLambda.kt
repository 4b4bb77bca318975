package app.forms

/** Callback that ignores the value it receives. */
class UnitIntLambda : (Int) -> Unit {
    override fun invoke(value: Int) {}

    /**
     * A single shared instance, since the callback holds no state.
     */
    companion object {
        val instance = UnitIntLambda()
    }
}
