/*
 * Sends analytics events to Tealium. Construction builds a production config with lifecycle,
 * compose and power collectors, a remote-commands dispatcher and two modules, then creates the
 * instance and stores it in both Tealium.instances and TealiumHolder. logEvent shortens each
 * Bundle value so that key plus value fit in 99 characters. It then copies the entries into an
 * ordered string map, using "n/a" for empty values, and tracks that map through the holder. A
 * TealiumTracker must therefore be constructed before any event is logged.
 */
package app.analytics2

import addons.AddonModule
import analytics.TrackingTarget
import android.app.Application
import android.os.Bundle
import collectors.ComposeCollector
import collectors.LifecycleCollector
import collectors.PowerCollector
import app.config.PlatformType
import dispatchers.RemoteCommandsDispatcher
import events.TealiumEvent
import extensions.ExtensionModule
import util.log.Logger2
import tealium.Environment
import tealium.Tealium
import tealium.TealiumConfig

class TealiumTracker(
    application: Application,
    applicationName: String,
) : TrackingTarget {

    override fun splitter(): String = "."
    override fun platformType() = PlatformType.TEALIUM

    override fun logEvent(bundle: Bundle, eventName: String) {
        // limit key and value together to 99 characters
        bundle.keySet().forEach { key ->
            val value = bundle.get(key).toString()
            // Example: the key "screen_name" has 11 characters, so max is 88 and a 120-character
            // value is replaced by its first 88 characters. The replacement is stored as a String
            // whatever the value's original type was.
            val max = 99 - key.length
            if (value.length > max) {
                bundle.putString(key, value.substring(0, max))
            }
        }
        Logger2.debug("---------- TEALIUM ---------")
        Logger2.debug("setEvent: $eventName")
        // LinkedHashMap keeps the Bundle's key iteration order in the data layer.
        val map = LinkedHashMap<String, String>()
        // key-value pair
        bundle.keySet().forEach { key ->
            // missing or empty values are sent as "n/a"
            var value = bundle.get(key)?.toString()
            if (value.isNullOrEmpty()) {
                value = "n/a"
            }
            map[key] = value
            Logger2.debug("$key = $value")
        }
        val event = TealiumEvent(
            eventName = eventName,
            dataLayer = map
        )
        TealiumHolder.tealium.track(event)
    }

    init {
        val config = TealiumConfig(
            application,
            Environment.PROD,
            applicationName,
            mutableSetOf(LifecycleCollector.factory, ComposeCollector.factory, PowerCollector.factory),
            mutableSetOf(RemoteCommandsDispatcher.factory),
            mutableSetOf(ExtensionModule.factory, AddonModule.factory),
        )
        config.options["is_lifecycle_autotracking"] = true
        config.options["crash_reporter_truncate_stack_traces"] = true
        val tealium = Tealium(config, null)
        Tealium.instances["tealium_instance"] = tealium
        TealiumHolder.tealium = tealium
    }
}
