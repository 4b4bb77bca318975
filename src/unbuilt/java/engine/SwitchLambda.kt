/*
 * Single-function object whose kind picks the action. Kind 0 disposes the subject handle, and kind
 * 1 returns the subject as a moments grid list. Any other kind reads the argument as a Boolean and
 * calls handleNegativeResult on the stories fragment when it is false.
 */
package engine

import android.content.Context
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import kotlinx.coroutines.DisposableHandle
import app.stories3.StoriesFragment
import storiesutil.handleNegativeResult

class SwitchLambda(private val subject: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                (subject as DisposableHandle).dispose()
                return Unit
            }
            1 -> {
                val context: Context = p1 as Context
                return subject as MomentsWidgetsGridList
            }
            else -> {
                val it = p1 as Boolean
                if (!it) {
                    handleNegativeResult(subject as StoriesFragment)
                }
                return Unit
            }
        }
    }
}
