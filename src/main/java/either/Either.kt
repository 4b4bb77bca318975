/*
 * Holds exactly one of two values: Left carries an A and Right a B. Each sets the other side to
 * Nothing, so with out variance it fits any Either with matching types.
 */
package either

sealed class Either<out A, out B> {

    data class Left<out A>(val value: A) : Either<A, Nothing>() {
        override fun toString(): String = "Either.Left($value)"

        companion object {
            /**
             * One shared Left of Unit, usable wherever an Either<Unit, B> is expected.
             */
            val unit: Either<Unit, Nothing> = Left(Unit)
        }
    }

    data class Right<out B>(val value: B) : Either<Nothing, B>() {
        override fun toString(): String = "Either.Right($value)"

        companion object {
            val unit: Either<Nothing, Unit> = Right(Unit)
        }
    }


    override fun toString(): String =
        when (this){
            is Right -> "Either.Right($value)"
            is Left -> "Either.Left($value)"
        }
}
