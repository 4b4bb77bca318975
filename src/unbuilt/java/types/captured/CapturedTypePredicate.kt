/*
 * Predicate that is true exactly when the wrapper unwraps to a captured type constructor.
 */
package types.captured

import mr.CapturedTypeConstructor
import zr.UnwrappedListItemWrapper

object CapturedTypePredicate : Function1<UnwrappedListItemWrapper, Boolean> {
    override fun invoke(it: UnwrappedListItemWrapper): Boolean {
        return if (it.unwrap() is CapturedTypeConstructor) true else false
    }
}
