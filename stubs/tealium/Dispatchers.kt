// Stand-in for the Tealium analytics SDK (see Tealium.kt): dispatcher and module factories.
package dispatchers

object RemoteCommandsDispatcher { val factory: Any = this }
