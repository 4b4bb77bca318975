package either

/**
 * Turns a `when` into an expression, so the compiler requires every branch; the value is
 * returned unchanged.
 */
val <T> T.exhaustive: T
    get() = this

/**
 * Takes the value of an exhaustive `when` over an [Either]; nothing is changed or returned.
 */
object ResultGuard {
    fun check(value: Any?) = value.exhaustive.let { }

    fun guard(value: Any?) = value.exhaustive.let { }

    fun exhaustive(value: Any?) = value.exhaustive.let { }
}

fun guard(value: Any?) = ResultGuard.guard(value)

fun consumeResult(value: Any?) = ResultGuard.check(value)

/**
 * [ifLeft] gets the failure, [ifRight] the value.
 */
inline fun <A, B, C> Either<A, B>.fold(ifLeft: (A) -> C, ifRight: (B) -> C): C =
    when (this) {
        is Either.Left -> ifLeft(value)
        is Either.Right -> ifRight(value)
    }
