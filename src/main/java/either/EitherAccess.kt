package either

/** True for a Right. */
val <A, B> Either<A, B>.isRight: Boolean get() = this is Either.Right

/** The Right's value, or null for a Left. */
fun <A, B> Either<A, B>.rightOrNull(): B? = (this as? Either.Right)?.value

/** The Left's value, or null for a Right. */
fun <A, B> Either<A, B>.leftOrNull(): A? = (this as? Either.Left)?.value
