package app.lambdas

/**
 * Shared stateless lambdas. Each typed accessor returns one singleton cast to the requested type,
 * so no new lambda is allocated per call.
 */
internal object LambdaConstants {

    @Suppress("UNCHECKED_CAST")
    fun <T> NullLambda(): (T) -> Any? {
        // The cast only changes the static type: the same NullLambda instance is returned for
        // every T.
        return NullLambda as (T) -> Any?
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> IdentityLambda(): (T) -> T {
        // Identity hands back its argument unchanged, so viewing it as (T) -> T holds for every T.
        return IdentityLambda as (T) -> T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any?> returnTrue(): (T) -> Any? {
        // The result is a boxed Boolean true, typed as Any?.
        return returnTrue as (T) -> Any?
    }

    fun unitUnaryLambda(): (Any?) -> Unit {
        return UnitLambda
    }

    fun unitBinaryLambda(): (Any?, Any?) -> Unit {
        return UnitBinaryLambda
    }

    /**
     * Stored once, so every call to unitTernaryLambda returns this same instance.
     */
    private val unitTernaryLambda = { _: Any?, _: Any?, _: Any? -> }

    fun unitTernaryLambda(): (Any?, Any?, Any?) -> Unit {
        return unitTernaryLambda
    }

    /**
     * Lambda that accepts any object and returns null.
     */
    private object NullLambda : (Any?) -> Any? {
        const val ZERO = 0

        override fun invoke(nothing: Any?): Any? {
            return null
        }
    }

    /**
     * Lambda that accepts any object and returns the given argument as it was without doing anything.
     */
    private object IdentityLambda : (Any?) -> Any? {
        const val ZERO = 0

        override fun invoke(on: Any?): Any? {
            return on
        }
    }

    /**
     * Lambda that accepts any object and returns true.
     */
    private object returnTrue : (Any?) -> Any? {

        override fun invoke(on: Any?): Any? {
            return true
        }
    }

    /**
     * Lambda that do nothing and return nothing.
     */
    private object UnitLambda : (Any?) -> Unit {
        const val ZERO = 0

        override fun invoke(on: Any?) {
        }
    }

    private object UnitBinaryLambda : (Any?, Any?) -> Unit {
        const val ZERO = 0

        override fun invoke(p1: Any?, p2: Any?) {
        }
    }
}
