// Stand-in for Firebase Remote Config, which is not served here. It keeps the defaults the app sets
// (read from the defaults XML resource), the values published on the stand-in's server side
// (RemoteConfigServer: what the Firebase console would publish), and the active values a fetch or
// activate copies from the published ones; publishing tells the update listeners, as the realtime
// service does. Only the members the app calls.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = linkedMapOf<String, String>()
    private val active = linkedMapOf<String, String>()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    /** Reads the `<entry><key/><value/></entry>` pairs of the XML resource as defaults. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        defaults.putAll(readDefaults(context.resources.getXml(resourceId)))
        return Tasks.forResult(null)
    }

    /** Fetches the published values and makes them active; true when a value changed. */
    fun fetchAndActivate(): Task<Boolean> = activate()

    /** Makes the published values active; true when a value changed. */
    fun activate(): Task<Boolean> {
        val published = RemoteConfigServer.values()
        val changed = published != active
        active.clear()
        active.putAll(published)
        return Tasks.forResult(changed)
    }

    /** The active value, else the default, else the empty static value. */
    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    internal fun notifyUpdated(keys: Set<String>) {
        listeners.toList().forEach { it.onUpdate(ConfigUpdate(keys)) }
    }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val result = linkedMapOf<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> {
                    tag = parser.name
                    if (tag == "entry") { key = null; value = null }
                }
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlResourceParser.END_TAG -> {
                    if (parser.name == "entry") key?.let { result[it] = value ?: "" }
                    tag = null
                }
            }
        }
        return result
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseRemoteConfig>()

        /** The instance of the default Firebase app (which must be initialised, as with the SDK). */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return synchronized(instances) {
                instances.getOrPut(app.name) { FirebaseRemoteConfig(app.applicationContext) }
            }
        }

        internal fun all(): List<FirebaseRemoteConfig> = synchronized(instances) { instances.values.toList() }
    }
}

/** A remote config value as read by the app. */
class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value

    /** "true"/"1"/"yes"/"on"/"y" are true, as in the SDK; anything else is false. */
    fun asBoolean(): Boolean = value.lowercase() in setOf("true", "1", "yes", "on", "y")
}

/** Told when published values change; the app activates them on [onUpdate]. */
interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

/** The keys a publication changed. */
class ConfigUpdate(val updatedKeys: Set<String>)

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { UNKNOWN, CONFIG_UPDATE_STREAM_ERROR, CONFIG_UPDATE_MESSAGE_INVALID, CONFIG_UPDATE_NOT_FETCHED, CONFIG_UPDATE_UNAVAILABLE }
}

/**
 * The stand-in's server side: what the Firebase console would publish. A run or a test publishes
 * values here; instances fetch them and their update listeners are told.
 */
object RemoteConfigServer {
    private val published = linkedMapOf<String, String>()

    fun values(): Map<String, String> = synchronized(published) { LinkedHashMap(published) }

    /** Replaces the published values and tells every instance's update listeners. */
    fun publish(values: Map<String, String>) {
        val changed = synchronized(published) {
            val keys = (published.keys + values.keys).filter { published[it] != values[it] }.toSet()
            published.clear()
            published.putAll(values)
            keys
        }
        FirebaseRemoteConfig.all().forEach { it.notifyUpdated(changed) }
    }
}
