package either

/**
 * Runs [action] on a Left's value and hands the Either back unchanged.
 */
inline fun <A, B> Either<A, B>.onLeft(action: (A) -> Unit): Either<A, B> {
    if (this is Either.Left) action(value)
    return this
}
