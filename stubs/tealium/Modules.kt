// Stand-in for the Tealium analytics SDK (see Tealium.kt): the collector, dispatcher and module
// factories the app names in its config, with no behaviour of their own.
package collectors

object LifecycleCollector { val factory: Any = this }
object ComposeCollector { val factory: Any = this }
object PowerCollector { val factory: Any = this }
