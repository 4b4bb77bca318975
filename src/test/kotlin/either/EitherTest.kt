/*
 * Checks that fold applies its first function to a Left and its second function to a Right.
 */
package either

import org.junit.Assert.assertEquals
import org.junit.Test

class EitherTest {
    @Test
    fun foldSendsTheFailureLeftAndTheValueRight() {
        val failed: Either<String, Int> = Either.Left("offline")
        val loaded: Either<String, Int> = Either.Right(3)

        assertEquals("offline", failed.fold({ it }, { "value $it" }))
        assertEquals("value 3", loaded.fold({ it }, { "value $it" }))
    }
}
