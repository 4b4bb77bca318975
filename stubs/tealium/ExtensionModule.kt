// Stand-in for the Tealium analytics SDK (see Tealium.kt): module factories.
package extensions

object ExtensionModule { val factory: Any = this }
