// Stand-in for the Tealium analytics SDK, which is not served here: it keeps every event it is sent,
// so that a run or a test can read what was tracked. Only the members the app calls.
package tealium

import events.TealiumEvent

enum class Environment { DEV, QA, PROD }

/** The collectors, dispatchers and modules sets only carry the factories the app names. */
class TealiumConfig(
    val application: android.app.Application,
    val environment: Environment,
    val accountName: String,
    val collectors: MutableSet<Any>,
    val dispatchers: MutableSet<Any>,
    val modules: MutableSet<Any>,
) {
    val options: MutableMap<String, Any> = mutableMapOf()
}

class Tealium(val config: TealiumConfig, val onReady: (() -> Unit)?) {
    /** Every event tracked on this instance, oldest first. */
    val tracked: MutableList<TealiumEvent> = mutableListOf()

    fun track(event: TealiumEvent) {
        tracked += event
    }

    companion object {
        val instances: MutableMap<String, Tealium> = mutableMapOf()
    }
}
