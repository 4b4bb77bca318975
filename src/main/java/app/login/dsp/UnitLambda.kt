/*
 * A single shared instance, usable wherever a () -> Unit parameter needs a value.
 */
package app.login.dsp

/**
 * No-op callback.
 */
object UnitLambda : Function0<Unit> {
    override fun invoke() {}
}
