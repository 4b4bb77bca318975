package app.coroutine

import kotlinx.coroutines.CoroutineScope
import po.FlowUtils

/** CoroutineScope 上で [CoroutineSignals.signal] を待機する処理 **/
val withDispatcherTask: suspend CoroutineScope.() -> Unit = {
    FlowUtils.await(CoroutineSignals.signal)
}
