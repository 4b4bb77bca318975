package football

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.ExternalResource

/** Runs view-model coroutines (viewModelScope) without an Android main looper. */
@OptIn(ExperimentalCoroutinesApi::class)
class MainDispatcherRule : ExternalResource() {
    override fun before() = Dispatchers.setMain(Dispatchers.Unconfined)
    override fun after() = Dispatchers.resetMain()
}

/** Waits (at most [timeoutMs]) until [done] holds, for loads that finish on the HTTP client's threads. */
fun awaitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
