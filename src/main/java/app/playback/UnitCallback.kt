/*
 * Shared no-op lambda, the default onDisconnected callback in NetworkReceiver.
 */
package app.playback

internal val UnitCallback = {}
