// Stand-in for the Tealium analytics SDK (see Tealium.kt): module factories.
package addons

object AddonModule { val factory: Any = this }
