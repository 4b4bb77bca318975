// Stand-in for the Tealium analytics SDK (see Tealium.kt): one tracked event and its data layer.
package events

data class TealiumEvent(val eventName: String, val dataLayer: Map<String, Any>)
